/*
 * Room DAO for zs_book_backup rows that adds exact-match lookups on the fileSource and fileBackup
 * columns, plus a full listing in ascending createTime order, to the inherited write operations.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import com.galletia.zsread.database.entity.BookBackupEntity

@Keep
@Dao
interface BookBackupDao : BaseDao<BookBackupEntity> {
    @Query(
        """
        select * from zs_book_backup where fileBackup=:backup
    """
    )
    /**
     * Returns null when no row matches.
     */
    fun findByBackup(backup: String): BookBackupEntity?

    @Query(
        """
        select * from zs_book_backup where fileSource=:source
    """
    )
    fun findBySource(source: String): BookBackupEntity?

    @Query(
        """
         select * from zs_book_backup order by createTime 
    """
    )
    fun getAll(): List<BookBackupEntity>
}
