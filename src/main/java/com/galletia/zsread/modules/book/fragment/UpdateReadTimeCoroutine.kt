/*
 * Computes the read time on the IO dispatcher, then writes its trimmed text to tvBookReadTime on
 * the caller's dispatcher, which must be able to touch views.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_common.S6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NotebookBottomSheet.updateReadTime(bookId: Long) {
    val readTime = withContext(Dispatchers.IO) {
        loadReadTime(bookId)
    }
    getContentBinding().tvBookReadTime.text = S6.i(readTime).trim().toString()
}
