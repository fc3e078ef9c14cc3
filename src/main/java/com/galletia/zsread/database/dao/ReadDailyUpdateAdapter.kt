/*
 * Overwrites every column of the zs_read_daily row whose id equals the entity's id. If the new
 * values break a constraint, OR ABORT stops the statement and undoes its changes.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadDailyEntity

class ReadDailyUpdateAdapter : EntityDeleteOrUpdateAdapter<ReadDailyEntity>() {
    /**
     * Sixteen SET placeholders plus one WHERE placeholder make seventeen bindings. The id appears
     * twice, once as the new value and once to find the row.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `zs_read_daily` SET `id` = ?,`remoteId` = ?,`userId` = ?,`year` = ?,`month` = ?,`week` = ?,`day` = ?,`readTime` = ?,`done` = ?,`doneTime` = ?,`clockTime` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ReadDailyEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId = entity.remoteId
        if (_tmpRemoteId == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpRemoteId)
        }
        statement.bindText(3, entity.userId)
        statement.bindLong(4, entity.year.toLong())
        statement.bindLong(5, entity.month.toLong())
        statement.bindLong(6, entity.week.toLong())
        statement.bindText(7, entity.day)
        statement.bindLong(8, entity.readTime)
        // done is written as 1 or 0, since SQLite has no boolean type.
        val _tmp: Int = if (entity.done) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.doneTime)
        statement.bindLong(11, entity.clockTime)
        statement.bindText(12, entity.deviceId)
        statement.bindLong(13, entity.status.toLong())
        statement.bindLong(14, entity.syncState.toLong())
        statement.bindLong(15, entity.createTime)
        statement.bindLong(16, entity.updateTime)
        // Index 17 is the WHERE id. Because it matches index 1, the id column keeps its value.
        statement.bindText(17, entity.id)
    }
}
