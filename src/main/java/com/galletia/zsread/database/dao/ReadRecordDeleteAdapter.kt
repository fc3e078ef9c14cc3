/*
 * Deletes one zs_read_record row whose id column equals the entity's id. If no row has that id,
 * nothing is deleted.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadRecordEntity

class ReadRecordDeleteAdapter : EntityDeleteOrUpdateAdapter<ReadRecordEntity>() {
    override fun createQuery(): String = "DELETE FROM `zs_read_record` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ReadRecordEntity) {
        statement.bindText(1, entity.id)
    }
}
