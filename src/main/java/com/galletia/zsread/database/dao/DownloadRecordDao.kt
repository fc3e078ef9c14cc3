/*
 * Declares access to the download_record table. insert and update both use REPLACE, so a
 * conflicting row is swapped out instead of failing. getAll and list run identical queries; remove
 * deletes every row whose DOWNLOAD_URL equals its argument, whatever the parameter is called, and
 * findByDownloadUrl reads rows by that same column.
 */
package com.galletia.zsread.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galletia.zsread.database.entity.DownloadRecordEntity

@Dao
interface DownloadRecordDao {
    /**
     * 更新
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg downloadRecord: DownloadRecordEntity)

    /**
     * 添加
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg downloadRecord: DownloadRecordEntity)

    /**
     * 获取列表
     */
    @Query(
        "SELECT " +
                "ID AS ID, " +
                "TYPE AS TYPE, " +
                "TITLE AS TITLE, " +
                "POSITION AS POSITION, " +
                "DOWNLOAD_URL AS DOWNLOAD_URL, " +
                "FILE_PATH AS FILE_PATH, " +
                "COVER AS COVER, " +
                "DOWNLOAD_PROGRESS AS DOWNLOAD_PROGRESS, " +
                "DOWNLOAD_PROGRESS_STRING AS DOWNLOAD_PROGRESS_STRING, " +
                "ADD_TIME AS ADD_TIME, " +
                "STATUS AS STATUS " +
                "FROM download_record WHERE TYPE >= 0 ORDER BY ADD_TIME DESC"
    )
    /**
     * Returns only rows with TYPE of zero or more, newest ADD_TIME first; a row with TYPE -1 is
     * left out, and ties on ADD_TIME have no set order.
     */
    fun getAll(): List<DownloadRecordEntity>


    @Query(
        "SELECT " +
                "ID AS ID, " +
                "TYPE AS TYPE, " +
                "TITLE AS TITLE, " +
                "POSITION AS POSITION, " +
                "DOWNLOAD_URL AS DOWNLOAD_URL, " +
                "FILE_PATH AS FILE_PATH, " +
                "COVER AS COVER, " +
                "DOWNLOAD_PROGRESS AS DOWNLOAD_PROGRESS, " +
                "DOWNLOAD_PROGRESS_STRING AS DOWNLOAD_PROGRESS_STRING, " +
                "ADD_TIME AS ADD_TIME, " +
                "STATUS AS STATUS " +
                "FROM download_record WHERE TYPE >= 0 ORDER BY ADD_TIME DESC"
    )
    /**
     * Same SQL and result as getAll, so a change to one query needs the same change in the other.
     */
    fun list(): List<DownloadRecordEntity>

    /**
     * 移除
     */
    @Query("DELETE FROM download_record WHERE DOWNLOAD_URL = :id")
    fun remove(id: String)

    /**
     * 获取列表
     */
    @Query(
        "SELECT " +
                "ID AS ID, " +
                "TYPE AS TYPE, " +
                "TITLE AS TITLE, " +
                "POSITION AS POSITION, " +
                "DOWNLOAD_URL AS DOWNLOAD_URL, " +
                "FILE_PATH AS FILE_PATH, " +
                "COVER AS COVER, " +
                "DOWNLOAD_PROGRESS AS DOWNLOAD_PROGRESS, " +
                "DOWNLOAD_PROGRESS_STRING AS DOWNLOAD_PROGRESS_STRING, " +
                "ADD_TIME AS ADD_TIME, " +
                "STATUS AS STATUS " +
                "FROM download_record WHERE DOWNLOAD_URL = :downloadUrl"
    )
    /**
     * Has no TYPE filter or ORDER BY, so a TYPE -1 row hidden from getAll is returned here, and
     * rows sharing the url come back in no set order; an unknown url gives an empty list.
     */
    fun findByDownloadUrl(downloadUrl: String): List<DownloadRecordEntity>
}
