// Replacement for pdfium-android (served, but its JNI library is Android-only): an open PDF, held by PDFBox.
package com.shockwave.pdfium

import android.graphics.RectF
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer

class PdfDocument internal constructor(
    internal val document: PDDocument,
    internal val descriptor: ParcelFileDescriptor?
) {
    internal val renderer = PDFRenderer(document)

    class Meta(
        val title: String?, val author: String?, val subject: String?, val keywords: String?,
        val creator: String?, val producer: String?, val creationDate: String?, val modDate: String?
    )

    class Bookmark(val title: String?, val pageIndex: Long, val children: List<Bookmark>) {
        fun hasChildren(): Boolean = children.isNotEmpty()
    }

    /** A link of a page: [bounds] in page coordinates, and either a page to go to or a uri. */
    class Link(val bounds: RectF, val destPageIdx: Int?, val uri: String?)
}
