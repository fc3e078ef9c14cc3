/*
 * Writes one bookmark back to the database through the bookmark DAO's _update. Any Throwable is
 * caught and passed to n0_2.error with a tag, so the caller never sees a failure.
 */
package com.galletia.zsread.modules.book.helper

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.database.entity.BookBookmarkEntity
import app.database.schema.AppDatabaseHolder

object BookBookmarkSaver {
    /**
     * 保存书签信息到数据库
     *
     * @param bookBookmarkEntity 书签实体对象，包含需要保存的书签信息
     *
     * 此方法通过数据库对象更新书签信息，如果在保存过程中发生任何异常，
     * 将记录一条错误日志
     */
    suspend fun save(bookBookmarkEntity: BookBookmarkEntity) {
        try {
            AppDatabaseHolder.getDatabase().bookBookmarkDao._update(bookBookmarkEntity)
        } catch (th: Throwable) {
            n0_2.error("ZSBookmarkManager", th)
        }
    }
}
