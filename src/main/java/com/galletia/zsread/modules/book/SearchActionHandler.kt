/*
 * Callback object whose kind, fixed at construction, picks one action: 0 clears the search field,
 * 1 triggers back navigation, and any other kind opens the book passed as the argument. Every
 * branch returns Unit.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.database.entity.BookEntity

class SearchActionHandler(
    val host: BookSearchActivity,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val search = host
                return search.titleContent.etContent.setText("")
            }
            1 -> {
                val search2 = host
                return search2.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val h = host
                // Here value must be a BookEntity, or the cast throws.
                h.viewBookHelper.openBook(h, (value as BookEntity).id)
            }
        }
        return Unit
    }
}
