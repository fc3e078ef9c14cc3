// Replacement for pdfium-android (served, but its JNI library is Android-only and loads on no desktop JVM): opens,
// measures and renders PDF pages, their links and outline, handing on to Apache PDFBox and copying pixels into
// Android bitmaps.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.util.Size
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.FileInputStream
import java.io.IOException

class PdfiumCore(context: Context) {
    /** Page sizes are given in pixels at the screen's density, as 72 points make an inch. */
    private val dpi = context.resources.displayMetrics.densityDpi.takeIf { it > 0 } ?: 160

    @Throws(IOException::class)
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument {
        val bytes = FileInputStream(fd.fileDescriptor).readBytes()
        return PdfDocument(Loader.loadPDF(bytes, password ?: ""), fd)
    }

    @Throws(IOException::class)
    fun newDocument(data: ByteArray, password: String?): PdfDocument = PdfDocument(Loader.loadPDF(data, password ?: ""), null)

    fun getPageCount(doc: PdfDocument): Int = synchronized(doc) { doc.document.numberOfPages }

    /** PDFBox needs no page opened ahead; returns the page index as its handle. */
    fun openPage(doc: PdfDocument, pageIndex: Int): Long = pageIndex.toLong()

    fun getPageSize(doc: PdfDocument, index: Int): Size = synchronized(doc) {
        val (w, h) = pagePoints(doc.document.getPage(index))
        Size((w * dpi / 72).toInt(), (h * dpi / 72).toInt())
    }

    /**
     * Draws page [pageIndex] scaled to [drawSizeX] x [drawSizeY] pixels with its top-left corner at ([startX], [startY])
     * of [bitmap], on white; what falls outside the bitmap is cut off.
     */
    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, pageIndex: Int,
        startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int, renderAnnot: Boolean
    ) {
        val width = bitmap.width
        val height = bitmap.height
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            // PDFBox clears each page with the background colour (black on a fresh image) before drawing its ink
            g.background = Color.WHITE
            g.clearRect(0, 0, width, height)
            g.translate(startX, startY)
            synchronized(doc) {
                val (w, h) = pagePoints(doc.document.getPage(pageIndex))
                doc.renderer.renderPageToGraphics(pageIndex, g, drawSizeX / w, drawSizeY / h)
            }
        } finally {
            g.dispose()
        }
        val pixels = image.getRGB(0, 0, width, height, null, 0, width)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    fun getDocumentMeta(doc: PdfDocument): PdfDocument.Meta = synchronized(doc) {
        val info = doc.document.documentInformation
        PdfDocument.Meta(
            info.title, info.author, info.subject, info.keywords, info.creator, info.producer,
            info.creationDate?.time?.toString(), info.modificationDate?.time?.toString()
        )
    }

    fun getTableOfContents(doc: PdfDocument): List<PdfDocument.Bookmark> = synchronized(doc) {
        doc.document.documentCatalog.documentOutline?.let { bookmarks(doc.document, it) } ?: emptyList()
    }

    private fun bookmarks(document: PDDocument, node: PDOutlineNode): List<PdfDocument.Bookmark> =
        node.children().map { item ->
            val page = runCatching { item.findDestinationPage(document) }.getOrNull()
            val index = page?.let { document.pages.indexOf(it) } ?: -1
            PdfDocument.Bookmark(item.title, index.toLong(), bookmarks(document, item))
        }

    fun getPageLinks(doc: PdfDocument, pageIndex: Int): List<PdfDocument.Link> = synchronized(doc) {
        val document = doc.document
        document.getPage(pageIndex).annotations.filterIsInstance<PDAnnotationLink>().map { link ->
            val r = link.rectangle
            val action = link.action
            val destination = (action as? PDActionGoTo)?.destination ?: link.destination
            val page = (destination as? PDPageDestination)?.let { d -> d.page?.let { document.pages.indexOf(it) } ?: d.pageNumber }
            PdfDocument.Link(
                RectF(r.lowerLeftX, r.upperRightY, r.upperRightX, r.lowerLeftY),
                page?.takeIf { it >= 0 },
                (action as? PDActionURI)?.uri
            )
        }
    }

    /** Maps [coords] of page [pageIndex] (points, y upwards) to the device rectangle the page is drawn in. */
    fun mapRectToDevice(
        doc: PdfDocument, pageIndex: Int, startX: Int, startY: Int, sizeX: Int, sizeY: Int, rotate: Int, coords: RectF
    ): RectF {
        val (w, h) = synchronized(doc) { pagePoints(doc.document.getPage(pageIndex)) }
        fun x(px: Float) = startX + px * sizeX / w
        fun y(py: Float) = startY + (h - py) * sizeY / h
        return RectF(
            minOf(x(coords.left), x(coords.right)), minOf(y(coords.top), y(coords.bottom)),
            maxOf(x(coords.left), x(coords.right)), maxOf(y(coords.top), y(coords.bottom))
        )
    }

    fun closeDocument(doc: PdfDocument) {
        synchronized(doc) {
            runCatching { doc.document.close() }
            runCatching { doc.descriptor?.close() }
        }
    }

    /** The page's visible size in points, turned by its rotation. */
    private fun pagePoints(page: PDPage): Pair<Float, Float> {
        val box = page.cropBox
        return if (page.rotation % 180 != 0) box.height to box.width else box.width to box.height
    }
}
