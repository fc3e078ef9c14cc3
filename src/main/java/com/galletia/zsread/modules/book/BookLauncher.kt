package com.galletia.zsread.modules.book

import android.app.Activity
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

}
