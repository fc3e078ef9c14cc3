/*
 * Writes one highlight back to the database through the highlight DAO's _update. Any Throwable is
 * caught and passed to n0_2.error with a tag, so callers never see a failure.
 */
package com.galletia.zsread.modules.book.helper

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.database.entity.BookHighlightEntity
import app.database.schema.AppDatabaseHolder

object BookHighlightSaver {
    /**
     * 将书籍高亮信息更新到数据库中。
     *
     * @param bookHighlightEntity 需要更新的书籍高亮实体对象。
     *
     * 如果在更新过程中发生异常，将记录错误日志。
     */
    suspend fun save(bookHighlightEntity: BookHighlightEntity) {
        try {
            AppDatabaseHolder.getDatabase().bookHighlightDao._update(bookHighlightEntity)
        } catch (th: Throwable) {
            n0_2.error("ZSBookLabelManager", th)
        }
    }
}
