/*
 * Lays out a text over a width and height by delegating to the subclass's paginate, whose results
 * are expected in pages and lines. Callers set width, height and text, then call layout.
 */
package unnamed

import android.content.Context
import android.text.TextPaint
import com.galletia.zsread.widget.book.TextPosition

abstract class BookPaginator(context: Context) {
    var width = 0
    var height = 0
    var text = ""

    val pages = ArrayList<TextPosition>()
    val lines = ArrayList<TextPosition>()
    /**
     * The starting size of 16 only lasts until layout, which replaces it on both paints.
     */
    val contentPaint by lazy {
        TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = 16f
        }
    }
    val titlePaint by lazy {
        TextPaint(TextPaint.ANTI_ALIAS_FLAG or TextPaint.FAKE_BOLD_TEXT_FLAG).apply {
            textSize = 16f
        }
    }

    fun layout() {
        // When any condition fails, nothing runs and pages and lines keep their earlier contents.
        if (width > 10 && height > 10 && text.isNotEmpty()) {
            // For a width of 900, content text is 100 and title text 75.
            contentPaint.textSize = width / 9f
            titlePaint.textSize = width / 12f
            // Any failure while paginating is swallowed.
            runCatching {
                // Clearing happens inside runCatching, so if paginate throws, pages and lines can
                // be left partly filled.
                pages.clear()
                lines.clear()
                paginate(text, width, height, contentPaint)
            }
        }
    }

    abstract fun paginate(text: String, width: Int, height: Int, paint: TextPaint)
}
