/*
 * Holds a book, one of its chapters, that chapter's HTML source, and text, which may be null and
 * can be set later.
 */
package app.reader.model

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity

class ChapterContent(
    val book: BookEntity,
    val chapter: BookChapterEntity,
    val htmlContent: String,
    var text: CharSequence?
)
