/*
 * Writes a ReadRecordEntity into zs_read_record with OR REPLACE. A row whose key conflicts is
 * removed and this one is stored in its place, so callers can use it both to add new records and
 * to overwrite existing ones.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadRecordEntity

class ReadRecordInsertOrReplaceAdapter : EntityInsertAdapter<ReadRecordEntity>() {
    /**
     * Parameter indexes follow the seventeen listed columns, with keyIndex last at 17.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `zs_read_record` (`id`,`remoteId`,`userId`,`bookId`,`type`,`day`,`startTime`,`missStaTime`,`endTime`,`readTime`,`sourceId`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`,`keyIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ReadRecordEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId = entity.remoteId
        // A missing remoteId, bookId, startTime, endTime, readTime or sourceId is stored as SQL
        // NULL, which replaces any earlier non-null value in the old row.
        if (_tmpRemoteId == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpRemoteId)
        }
        statement.bindText(3, entity.userId)
        val _tmpBookId = entity.bookId
        if (_tmpBookId == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpBookId)
        }
        statement.bindLong(5, entity.type.toLong())
        statement.bindText(6, entity.day)
        val _tmpStartTime = entity.startTime
        if (_tmpStartTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpStartTime)
        }
        statement.bindLong(8, entity.missStaTime)
        val _tmpEndTime = entity.endTime
        if (_tmpEndTime == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpEndTime)
        }
        val _tmpReadTime = entity.readTime
        if (_tmpReadTime == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmpReadTime)
        }
        val _tmpSourceId = entity.sourceId
        if (_tmpSourceId == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmpSourceId)
        }
        // deviceId, status, syncState, createTime and updateTime are bound without null checks,
        // because the entity keeps them non-null.
        statement.bindText(12, entity.deviceId)
        statement.bindLong(13, entity.status.toLong())
        statement.bindLong(14, entity.syncState.toLong())
        statement.bindLong(15, entity.createTime)
        statement.bindLong(16, entity.updateTime)
        statement.bindText(17, entity.keyIndex)
    }
}
