/*
 * Writes a ReadDailyEntity into zs_read_daily with OR REPLACE. When a row with a conflicting key
 * already exists, SQLite deletes that row and inserts this one, so the stored values all come from
 * the entity.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadDailyEntity

class ReadDailyInsertOrReplaceAdapter : EntityInsertAdapter<ReadDailyEntity>() {
    /**
     * Placeholder positions follow this column list one to one, so bind must fill indexes 1
     * through 16 in the same order.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `zs_read_daily` (`id`,`remoteId`,`userId`,`year`,`month`,`week`,`day`,`readTime`,`done`,`doneTime`,`clockTime`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ReadDailyEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId = entity.remoteId
        // A null remoteId is written as SQL NULL, which REPLACE stores over any earlier value.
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
        // done becomes 1 or 0 because SQLite stores booleans as integers.
        val _tmp: Int = if (entity.done) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.doneTime)
        statement.bindLong(11, entity.clockTime)
        statement.bindText(12, entity.deviceId)
        statement.bindLong(13, entity.status.toLong())
        statement.bindLong(14, entity.syncState.toLong())
        statement.bindLong(15, entity.createTime)
        statement.bindLong(16, entity.updateTime)
    }
}
