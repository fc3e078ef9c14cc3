/*
 * Lists the operations on SaveLocalRecordEntity rows: reading all of them, finding or removing by
 * taskId, removing by id, and inserting or updating any number at once.
 */
package com.galletia.zsread.database.dao

import com.galletia.zsread.database.entity.SaveLocalRecordEntity

interface SaveLocalRecordDao {

    fun getAll(): List<SaveLocalRecordEntity>

    fun findByTaskId(taskId: String): SaveLocalRecordEntity

    fun remove(id: String)

    fun removeByTaskId(taskId: String)

    fun insert(vararg records: SaveLocalRecordEntity)

    fun update(vararg records: SaveLocalRecordEntity)

}
