package com.galletia.zsread.modules.book

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches are tied to the given lifecycle scope and are cancelled with it.
 */
class BookLauncher(val lifecycleScope: LifecycleCoroutineScope) {

    fun openBook(activity: Activity, bookId: String) {
        lifecycleScope.launch {
            openBookContinuation(bookId, activity)
        }
    }

    /** The same launch for callers that name the screen as `context` (it must be an activity). */
    fun openBook(context: Context, bookId: String) = openBook(context as Activity, bookId)

}
