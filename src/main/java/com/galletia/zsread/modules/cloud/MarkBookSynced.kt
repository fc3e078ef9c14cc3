/*
 * Writes SYNC as the book's sync status through the activity's bookRepository.
 */
package com.galletia.zsread.modules.cloud

import com.galletia.zsread.database.entity.BookEntity
import app.theme.SyncStatus

//完成下载
internal suspend fun CloudSyncManagerActivity.markBookSynced(book: BookEntity) {
    bookRepository.updateSyncStatus(book.id, SyncStatus.SYNC)
}
