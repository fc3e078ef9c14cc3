/*
 * Looks up the label's book cover on the IO dispatcher, then draws it only if the activity is
 * still started and still showing the same label.
 */
package com.galletia.zsread.modules.book

import androidx.lifecycle.Lifecycle
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.ActivityBookLabelBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookLabelActivity.updateBookLabelCover(
    labelId: String,
    binding: ActivityBookLabelBinding,
    passedCover: String?,
    displayName: String,
    label: BookHighlightEntity
) {
    val bookCover = withContext(Dispatchers.IO) {
        AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(label.bookId)?.showCover()
    }
    // The lookup can finish after the screen has stopped, and in that case nothing is drawn.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // The screen may already show another label
    if (BookLabelActivity.tempLabel?.id != labelId) return
    // A non-blank passed cover wins, then the trimmed database cover, else an empty string; for
    // example, a passedCover of "  " trims to empty and falls through to bookCover.
    binding.ivInfoBookCover.loadCover(
        passedCover?.trim().takeIf { !it.isNullOrEmpty() } ?: bookCover?.trim() ?: "",
        displayName
    )
}
