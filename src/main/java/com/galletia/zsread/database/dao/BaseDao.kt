/*
 * Declares the shared write operations that each Room DAO inherits for its BaseEntity subtype;
 * inserts and updates use ABORT, so a key conflict throws instead of overwriting the stored row.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.galletia.zsread.database.entity.BaseEntity

@Keep
interface BaseDao<T : BaseEntity> {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(item: T)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertList(list: List<T>)

    @Delete
    fun delete(item: T)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(item: T)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateList(list: List<T>)
}
