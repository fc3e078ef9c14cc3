/*
 * Writes a BookEntity into zs_book and replaces any existing row it collides with. createQuery
 * gives the statement, and bind fills its 41 placeholders per entity. The column list and bind
 * order are identical to BookInsertAdapter, so a column change must be made in both adapters. Only
 * the conflict clause differs between them.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import com.galletia.zsread.database.entity.BookEntity
import androidx.sqlite.SQLiteStatement

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class BookInsertOrReplaceAdapter() : EntityInsertAdapter<BookEntity>() {
  /**
   * With INSERT OR REPLACE, SQLite deletes the rows that break a uniqueness constraint and then
   * inserts this one. Every column of the old row is lost rather than merged, so fields the entity
   * leaves null overwrite stored values.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `zs_book` (`id`,`remoteId`,`userId`,`resourceId`,`groupId`,`remoteGroupId`,`name`,`author`,`cover`,`coverCustom`,`bookExt`,`bookSize`,`bookFileHash`,`chapter`,`chapterName`,`chapterIndex`,`totalReadProgress`,`readTime`,`todayReadTime`,`lastReadTime`,`readDays`,`finishReadTime`,`readStatus`,`manualReading`,`onBookWall`,`topOptionTime`,`sort`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`,`bookPath`,`remoteUrl`,`localCover`,`bookFrom`,`bookFromTag`,`bookIntro`,`bookTotalCount`,`totalPageProgress`,`pdfCrop`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Each placeholder index must match its position in the column list above; for example, name is
   * the 7th column and binds at 7.
   */
  public override fun bind(statement: SQLiteStatement, entity: BookEntity) {
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    // Nullable Long and String properties go through bindNull when absent, because bindLong and
    // bindText take non-null values.
    if (_tmpRemoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpRemoteId)
    }
    statement.bindText(3, entity.userId)
    val _tmpResourceId: String? = entity.resourceId
    if (_tmpResourceId == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpResourceId)
    }
    val _tmpGroupId: String? = entity.groupId
    if (_tmpGroupId == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpGroupId)
    }
    // remoteGroupId and the other properties bound without a check are non-null, so they never
    // write NULL.
    statement.bindLong(6, entity.remoteGroupId)
    statement.bindText(7, entity.name)
    statement.bindText(8, entity.author)
    val _tmpCover: String? = entity.cover
    if (_tmpCover == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpCover)
    }
    val _tmpCoverCustom: String? = entity.coverCustom
    if (_tmpCoverCustom == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpCoverCustom)
    }
    val _tmpBookExt: String? = entity.bookExt
    if (_tmpBookExt == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpBookExt)
    }
    val _tmpBookSize: Long? = entity.bookSize
    if (_tmpBookSize == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpBookSize)
    }
    val _tmpBookFileHash: String? = entity.bookFileHash
    if (_tmpBookFileHash == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpBookFileHash)
    }
    // chapter, chapterIndex and the other Int properties are widened with toLong, since the
    // statement binds integers only as Long; for example, chapterIndex 0 binds as 0L.
    statement.bindLong(14, entity.chapter.toLong())
    statement.bindText(15, entity.chapterName)
    statement.bindLong(16, entity.chapterIndex.toLong())
    val _tmpTotalReadProgress: Double? = entity.totalReadProgress
    if (_tmpTotalReadProgress == null) {
      statement.bindNull(17)
    } else {
      // bindDouble keeps fractional progress such as 0.5 as a REAL value.
      statement.bindDouble(17, _tmpTotalReadProgress)
    }
    val _tmpReadTime: Long? = entity.readTime
    if (_tmpReadTime == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmpReadTime)
    }
    val _tmpTodayReadTime: Long? = entity.todayReadTime
    if (_tmpTodayReadTime == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, _tmpTodayReadTime)
    }
    val _tmpLastReadTime: Long? = entity.lastReadTime
    if (_tmpLastReadTime == null) {
      statement.bindNull(20)
    } else {
      statement.bindLong(20, _tmpLastReadTime)
    }
    val _tmpReadDays: Int? = entity.readDays
    if (_tmpReadDays == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpReadDays.toLong())
    }
    val _tmpFinishReadTime: Long? = entity.finishReadTime
    if (_tmpFinishReadTime == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmpFinishReadTime)
    }
    statement.bindLong(23, entity.readStatus.toLong())
    // Booleans are stored as integers: true becomes 1 and false becomes 0.
    val _tmp: Int = if (entity.manualReading) 1 else 0
    statement.bindLong(24, _tmp.toLong())
    val _tmp_1: Int = if (entity.onBookWall) 1 else 0
    statement.bindLong(25, _tmp_1.toLong())
    val _tmpTopOptionTime: Long? = entity.topOptionTime
    if (_tmpTopOptionTime == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, _tmpTopOptionTime)
    }
    // sort, status and syncState are plain Ints widened to Long, so their full Int range fits
    // without loss.
    statement.bindLong(27, entity.sort.toLong())
    statement.bindText(28, entity.deviceId)
    statement.bindLong(29, entity.status.toLong())
    statement.bindLong(30, entity.syncState.toLong())
    statement.bindLong(31, entity.createTime)
    statement.bindLong(32, entity.updateTime)
    statement.bindText(33, entity.bookPath)
    val _tmpRemoteUrl: String? = entity.remoteUrl
    if (_tmpRemoteUrl == null) {
      statement.bindNull(34)
    } else {
      statement.bindText(34, _tmpRemoteUrl)
    }
    // localCover is always bound as text, while remoteUrl at index 34 may be NULL.
    statement.bindText(35, entity.localCover)
    statement.bindLong(36, entity.bookFrom.toLong())
    val _tmpBookFromTag: String? = entity.bookFromTag
    if (_tmpBookFromTag == null) {
      statement.bindNull(37)
    } else {
      statement.bindText(37, _tmpBookFromTag)
    }
    val _tmpBookIntro: String? = entity.bookIntro
    if (_tmpBookIntro == null) {
      statement.bindNull(38)
    } else {
      statement.bindText(38, _tmpBookIntro)
    }
    statement.bindLong(39, entity.bookTotalCount.toLong())
    val _tmpTotalPageProgress: String? = entity.totalPageProgress
    if (_tmpTotalPageProgress == null) {
      statement.bindNull(40)
    } else {
      statement.bindText(40, _tmpTotalPageProgress)
    }
    val _tmpPdfCrop: String? = entity.pdfCrop
    if (_tmpPdfCrop == null) {
      statement.bindNull(41)
    } else {
      // pdfCrop fills the last of the 41 placeholders.
      statement.bindText(41, _tmpPdfCrop)
    }
  }
}
