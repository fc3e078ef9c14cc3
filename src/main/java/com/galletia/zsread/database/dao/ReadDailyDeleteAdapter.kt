/*
 * Deletes one zs_read_daily row by matching its id column against the entity's id, which fills the
 * statement's only placeholder.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadDailyEntity

class ReadDailyDeleteAdapter : EntityDeleteOrUpdateAdapter<ReadDailyEntity>() {
    override fun createQuery(): String = "DELETE FROM `zs_read_daily` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ReadDailyEntity) {
        statement.bindText(1, entity.id)
    }
}
