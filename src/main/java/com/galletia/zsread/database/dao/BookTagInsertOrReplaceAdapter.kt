/*
 * Upserts a BookTagEntity into zs_book_tag with the same eleven columns and binding order as the
 * plain insert, but OR REPLACE makes SQLite delete any existing row that conflicts on a unique or
 * primary key and then insert the new one. The old row is removed whole, so columns are not merged
 * and every stored value comes from the entity.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookTagEntity

@Suppress("UNCHECKED_CAST")
class BookTagInsertOrReplaceAdapter1 : EntityInsertAdapter<BookTagEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `zs_book_tag` (`id`,`remoteId`,`userId`,`name`,`description`,`sort`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: BookTagEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId: Long? = entity.remoteId
        // A null remoteId or description (below) is stored as NULL rather than skipped.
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
    }
}
