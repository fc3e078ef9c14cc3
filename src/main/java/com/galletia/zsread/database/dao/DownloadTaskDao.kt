/*
 * Declares suspend operations for download tasks: list all, find by type and bizId, insert
 * returning a row id, set status, and delete by id.
 */
package com.galletia.zsread.database.dao

import com.galletia.zsread.database.entity.DownloadTaskEntity

interface DownloadTaskDao {
    suspend fun getAll(): List<DownloadTaskEntity>

    suspend fun findTask(type: Int, bizId: String): DownloadTaskEntity?

    suspend fun insert(task: DownloadTaskEntity): Long

    suspend fun updateStatus(id: Int, status: Int)
    suspend fun delete(id:Int)
}
