/*
 * Rewrites all seventeen columns of the zs_read_record row whose id equals the entity's id. OR
 * ABORT cancels the statement if a new value breaks a constraint, and an id with no matching row
 * updates nothing.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadRecordEntity

class ReadRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<ReadRecordEntity>() {
    /**
     * Seventeen SET placeholders are followed by the WHERE placeholder at index 18, which bind
     * fills with the same id as index 1.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `zs_read_record` SET `id` = ?,`remoteId` = ?,`userId` = ?,`bookId` = ?,`type` = ?,`day` = ?,`startTime` = ?,`missStaTime` = ?,`endTime` = ?,`readTime` = ?,`sourceId` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ?,`keyIndex` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ReadRecordEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId = entity.remoteId
        // Nullable fields such as remoteId bind SQL NULL when absent, which clears any value the
        // row held before.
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
        // missStaTime has no null branch because the entity field is a non-null number.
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
        statement.bindText(12, entity.deviceId)
        statement.bindLong(13, entity.status.toLong())
        statement.bindLong(14, entity.syncState.toLong())
        statement.bindLong(15, entity.createTime)
        statement.bindLong(16, entity.updateTime)
        statement.bindText(17, entity.keyIndex)
        // Binding id at index 18 selects the row. Because index 1 carries the same id, the key
        // column is left unchanged.
        statement.bindText(18, entity.id)
    }
}
