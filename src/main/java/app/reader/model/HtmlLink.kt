/*
 * A link's id, content, page index and footnote flag, plus a lazily created RectF list that
 * equality ignores.
 */
package app.reader.model

import android.graphics.RectF

data class HtmlLink(
    val id: String,
    val content: String,
    val pageIndex: Int,
    val isFootnote: Boolean,
) {
    val lazyValue by lazy {
        ArrayList<RectF>()
    }
}
