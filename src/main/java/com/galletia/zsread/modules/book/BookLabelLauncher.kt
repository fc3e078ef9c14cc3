/*
 * Prepares static state on BookLabelActivity and then starts it. The label goes into tempLabel,
 * its name and author are filled from the book when missing, and a BookInfoModel summary is
 * attached. No intent extras are used, so this state must be set before startActivity.
 */
package com.galletia.zsread.modules.book

import android.content.Context
import android.content.Intent
import com.galletia.zsread.data.book.BookInfoModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity

object BookLabelLauncher {
    fun startBookLabel(context: Context, bookDB: BookEntity, label: BookHighlightEntity?) {
        BookLabelActivity.tempLabel = label
        // A null label makes every safe call below a no-op, leaving tempLabel null.
        if (BookLabelActivity.tempLabel?.bookName.isNullOrEmpty()) {
            BookLabelActivity.tempLabel?.bookName = bookDB.showName()
            BookLabelActivity.tempLabel?.bookAuthor = bookDB.showUser()
        }
        BookLabelActivity.tempLabel?.tempBook = BookInfoModel(
            id = bookDB.id,
            cover = bookDB.showCover() ?: "",
            bookId = bookDB.bookId,
            name = bookDB.showName(),
            author = bookDB.showUser()
        )
        context.startActivity(Intent(context, BookLabelActivity::class.java))
    }
}
