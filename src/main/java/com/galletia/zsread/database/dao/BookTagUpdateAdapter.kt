/*
 * Overwrites every column of an existing zs_book_tag row from a BookTagEntity, finding the row by
 * id. Placeholders 1 to 11 are the SET values and 12 is the WHERE key, both taken from entity.id,
 * so this path rewrites id with the same value and never renames a row. If no row has that id,
 * nothing changes; OR ABORT fails the statement on a constraint conflict.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookTagEntity

@Suppress("UNCHECKED_CAST")
class BookTagUpdateAdapter : EntityDeleteOrUpdateAdapter<BookTagEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `zs_book_tag` SET `id` = ?,`remoteId` = ?,`userId` = ?,`name` = ?,`description` = ?,`sort` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: BookTagEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId: Long? = entity.remoteId
        if (_tmpRemoteId == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpRemoteId)
        }
        statement.bindText(3, entity.userId)
        statement.bindText(4, entity.name)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpDescription)
        }
        statement.bindLong(6, entity.sort.toLong())
        statement.bindText(7, entity.deviceId)
        statement.bindLong(8, entity.status.toLong())
        statement.bindLong(9, entity.syncState.toLong())
        statement.bindLong(10, entity.createTime)
        statement.bindLong(11, entity.updateTime)
        // Placeholder 12 feeds the WHERE clause.
        statement.bindText(12, entity.id)
    }
}
