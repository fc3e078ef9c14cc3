/*
 * Writes a BookTagEntity as a new zs_book_tag row: createQuery lists eleven columns and bind fills
 * placeholders 1 to 11 in that same order, so the two must change together. With OR ABORT, a row
 * that breaks a table constraint makes the statement fail instead of overwriting anything.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookTagEntity

@Suppress("UNCHECKED_CAST")
class BookTagInsertAdapter : EntityInsertAdapter<BookTagEntity>() {
    override fun createQuery(): String {
        return "INSERT OR ABORT INTO `zs_book_tag` (`id`,`remoteId`,`userId`,`name`,`description`,`sort`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: BookTagEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId: Long? = entity.remoteId
        // remoteId and description (below) are nullable and are written as SQL NULL when absent.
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
        // sort, status and syncState are Ints, widened to Long for bindLong.
        statement.bindLong(6, entity.sort.toLong())
        statement.bindText(7, entity.deviceId)
        statement.bindLong(8, entity.status.toLong())
        statement.bindLong(9, entity.syncState.toLong())
        statement.bindLong(10, entity.createTime)
        statement.bindLong(11, entity.updateTime)
    }
}
