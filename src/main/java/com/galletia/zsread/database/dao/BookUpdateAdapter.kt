package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import com.galletia.zsread.database.entity.BookEntity
import sqlite.c_2

/**
 * Rewrites every column of the zs_book row whose id equals entity.id.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class BookUpdateAdapter() : EntityDeleteOrUpdateAdapter<BookEntity>() {
  /**
   * The statement has 42 placeholders: 41 SET columns in the same order as the insert, then the id
   * for WHERE. A constraint conflict aborts the statement and leaves the row unchanged. When no
   * row has this id, nothing is updated.
   */
  public override fun createQuery(): String =
      "UPDATE OR ABORT `zs_book` SET `id` = ?,`remoteId` = ?,`userId` = ?,`resourceId` = ?,`groupId` = ?,`remoteGroupId` = ?,`name` = ?,`author` = ?,`cover` = ?,`coverCustom` = ?,`bookExt` = ?,`bookSize` = ?,`bookFileHash` = ?,`chapter` = ?,`chapterName` = ?,`chapterIndex` = ?,`totalReadProgress` = ?,`readTime` = ?,`todayReadTime` = ?,`lastReadTime` = ?,`readDays` = ?,`finishReadTime` = ?,`readStatus` = ?,`manualReading` = ?,`onBookWall` = ?,`topOptionTime` = ?,`sort` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ?,`bookPath` = ?,`remoteUrl` = ?,`localCover` = ?,`bookFrom` = ?,`bookFromTag` = ?,`bookIntro` = ?,`bookTotalCount` = ?,`totalPageProgress` = ?,`pdfCrop` = ? WHERE `id` = ?"

  /**
   * Indices 1 to 41 follow the SET list in order, and 42 is the WHERE id. A change to either list
   * means renumbering the indices here.
   */
  public override fun bind(statement: c_2, entity: BookEntity) {
    // id is also written by the SET list. It gets the same value as the WHERE id, so the matched
    // row keeps its id.
    statement.q(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    // A null field takes a separate call on its index, while non-null fields are bound directly.
    if (_tmpRemoteId == null) {
      statement.c(2)
    } else {
      statement.b(2, _tmpRemoteId)
    }
    statement.q(3, entity.userId)
    val _tmpResourceId: String? = entity.resourceId
    if (_tmpResourceId == null) {
      statement.c(4)
    } else {
      statement.q(4, _tmpResourceId)
    }
    val _tmpGroupId: String? = entity.groupId
    if (_tmpGroupId == null) {
      statement.c(5)
    } else {
      statement.q(5, _tmpGroupId)
    }
    statement.b(6, entity.remoteGroupId)
    statement.q(7, entity.name)
    statement.q(8, entity.author)
    val _tmpCover: String? = entity.cover
    if (_tmpCover == null) {
      statement.c(9)
    } else {
      statement.q(9, _tmpCover)
    }
    val _tmpCoverCustom: String? = entity.coverCustom
    if (_tmpCoverCustom == null) {
      statement.c(10)
    } else {
      statement.q(10, _tmpCoverCustom)
    }
    val _tmpBookExt: String? = entity.bookExt
    if (_tmpBookExt == null) {
      statement.c(11)
    } else {
      statement.q(11, _tmpBookExt)
    }
    val _tmpBookSize: Long? = entity.bookSize
    if (_tmpBookSize == null) {
      statement.c(12)
    } else {
      statement.b(12, _tmpBookSize)
    }
    val _tmpBookFileHash: String? = entity.bookFileHash
    if (_tmpBookFileHash == null) {
      statement.c(13)
    } else {
      statement.q(13, _tmpBookFileHash)
    }
    // Integer fields are widened with toLong before binding, and no value changes.
    statement.b(14, entity.chapter.toLong())
    statement.q(15, entity.chapterName)
    statement.b(16, entity.chapterIndex.toLong())
    val _tmpTotalReadProgress: Double? = entity.totalReadProgress
    if (_tmpTotalReadProgress == null) {
      statement.c(17)
    } else {
      // totalReadProgress is the one Double column, so it alone uses this call.
      statement.a(17, _tmpTotalReadProgress)
    }
    val _tmpReadTime: Long? = entity.readTime
    if (_tmpReadTime == null) {
      statement.c(18)
    } else {
      statement.b(18, _tmpReadTime)
    }
    val _tmpTodayReadTime: Long? = entity.todayReadTime
    if (_tmpTodayReadTime == null) {
      statement.c(19)
    } else {
      statement.b(19, _tmpTodayReadTime)
    }
    val _tmpLastReadTime: Long? = entity.lastReadTime
    if (_tmpLastReadTime == null) {
      statement.c(20)
    } else {
      statement.b(20, _tmpLastReadTime)
    }
    val _tmpReadDays: Int? = entity.readDays
    if (_tmpReadDays == null) {
      statement.c(21)
    } else {
      statement.b(21, _tmpReadDays.toLong())
    }
    val _tmpFinishReadTime: Long? = entity.finishReadTime
    if (_tmpFinishReadTime == null) {
      statement.c(22)
    } else {
      statement.b(22, _tmpFinishReadTime)
    }
    statement.b(23, entity.readStatus.toLong())
    // Booleans are stored as 1 for true and 0 for false.
    val _tmp: Int = if (entity.manualReading) 1 else 0
    statement.b(24, _tmp.toLong())
    val _tmp_1: Int = if (entity.onBookWall) 1 else 0
    statement.b(25, _tmp_1.toLong())
    val _tmpTopOptionTime: Long? = entity.topOptionTime
    if (_tmpTopOptionTime == null) {
      statement.c(26)
    } else {
      statement.b(26, _tmpTopOptionTime)
    }
    statement.b(27, entity.sort.toLong())
    statement.q(28, entity.deviceId)
    statement.b(29, entity.status.toLong())
    statement.b(30, entity.syncState.toLong())
    statement.b(31, entity.createTime)
    statement.b(32, entity.updateTime)
    statement.q(33, entity.bookPath)
    val _tmpRemoteUrl: String? = entity.remoteUrl
    if (_tmpRemoteUrl == null) {
      statement.c(34)
    } else {
      statement.q(34, _tmpRemoteUrl)
    }
    statement.q(35, entity.localCover)
    statement.b(36, entity.bookFrom.toLong())
    val _tmpBookFromTag: String? = entity.bookFromTag
    if (_tmpBookFromTag == null) {
      statement.c(37)
    } else {
      statement.q(37, _tmpBookFromTag)
    }
    val _tmpBookIntro: String? = entity.bookIntro
    if (_tmpBookIntro == null) {
      statement.c(38)
    } else {
      statement.q(38, _tmpBookIntro)
    }
    statement.b(39, entity.bookTotalCount.toLong())
    val _tmpTotalPageProgress: String? = entity.totalPageProgress
    if (_tmpTotalPageProgress == null) {
      statement.c(40)
    } else {
      statement.q(40, _tmpTotalPageProgress)
    }
    val _tmpPdfCrop: String? = entity.pdfCrop
    if (_tmpPdfCrop == null) {
      statement.c(41)
    } else {
      statement.q(41, _tmpPdfCrop)
    }
    // The WHERE clause binds the same id as the first column.
    statement.q(42, entity.id)
  }
}
