package book.notebook

import com.galletia.zsread.data.book.HighlightStackItem
import com.galletia.zsread.database.entity.BookHighlightEntity

/** Highlights as read-stack entries, in the given order. */
object HighlightStackMapper {
    fun toStackItems(items: List<BookHighlightEntity>, chapterNoList: List<Int>): List<HighlightStackItem> =
        items.map { HighlightStackItem.from(it, chapterNoList) }
}
