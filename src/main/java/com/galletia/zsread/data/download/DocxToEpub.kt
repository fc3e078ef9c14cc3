/*
 * Reads a Word package and writes an EPUB 2. convert opens the zip and loads the relationship map
 * and heading styles. It then walks word/document.xml through readBlock, readParagraph,
 * collectRuns and readRun into Paragraph and Run objects. Pictures found on the way are copied
 * into one images map keyed by EPUB path, which convert creates and writeEpub reads. splitChapters
 * groups the paragraphs. writeEpub emits the mimetype, container.xml, one XHTML file per chapter,
 * the images, toc.ncx and content.opf.
 */
package com.galletia.zsread.data.download

import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Converts a Word file (.docx/.docm/.dotx: a zip holding word/document.xml) into an EPUB the
 * reader opens: paragraphs keep bold and italic runs, headings (Heading1-6, Title, or an outline
 * level) become h1-h6 and start chapters at the top heading level present, and embedded pictures
 * are carried over. Tables are read row by row as paragraphs.
 */
object DocxToEpub {

    /**
     * Elements are matched by these namespace URIs and local names, so the prefixes a file uses do
     * not matter.
     */
    private const val W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
    private const val R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
    private const val A = "http://schemas.openxmlformats.org/drawingml/2006/main"
    private const val V = "urn:schemas-microsoft-com:vml"

    /** A stretch of text with one look, or a picture (image holds its EPUB path). */
    class Run(val text: String, val bold: Boolean, val italic: Boolean, val image: String? = null)

    /** One paragraph of the document; headingLevel is 1-6 for a heading and 0 for body text. */
    class Paragraph(val headingLevel: Int, val runs: List<Run>)

    private class Chapter(val title: String, val paragraphs: MutableList<Paragraph>)

    /**
     * Writes the EPUB of [inputPath] to [resultFile]. False when the file is no Word document or
     * holds no text or pictures; resultFile is then left as it was.
     */
    @JvmStatic
    fun convert(inputPath: String, resultFile: File): Boolean {
        /**
         * A path that cannot be opened as a zip returns false before anything is written.
         */
        val zip = try {
            ZipFile(inputPath)
        } catch (e: Exception) {
            return false
        }
        /**
         * use closes the archive on every return inside the block, the early false ones included.
         */
        zip.use {
            val documentEntry = zip.getEntry("word/document.xml") ?: return false
            val rels = readRelationships(zip)
            // Insertion order is kept so that manifest ids img1, img2 and so on follow the order
            // in which pictures first appear.
            val images = LinkedHashMap<String, ByteArray>()
            val document = parse(zip.getInputStream(documentEntry).use { it.readBytes() }) ?: return false
            val body = firstChild(document.documentElement, W, "body") ?: return false
            val styles = readHeadingStyles(zip)
            val paragraphs = ArrayList<Paragraph>()
            readBlock(body, paragraphs, rels, styles, zip, images)
            // A document whose runs are all blank text, with no picture, gives false; resultFile
            // has not been opened yet.
            if (paragraphs.none { p -> p.runs.any { it.text.isNotBlank() || it.image != null } }) {
                return false
            }
            val (title, author) = readCoreProperties(zip)
            // With no usable dc:title, "/x/Notes.docx" is titled "Notes".
            val bookTitle = title?.takeIf { it.isNotBlank() } ?: File(inputPath).nameWithoutExtension
            val chapters = splitChapters(paragraphs, bookTitle)
            resultFile.parentFile?.mkdirs()
            writeEpub(resultFile, bookTitle, author.orEmpty(), chapters, images)
            return true
        }
    }

    /** The paragraph as an XHTML element: h1-h6 for a heading, p otherwise. */
    @JvmStatic
    fun renderParagraph(paragraph: Paragraph): String {
        // Levels outside 1-6 fall back to a plain paragraph.
        val tag = if (paragraph.headingLevel in 1..6) "h${paragraph.headingLevel}" else "p"
        val inner = StringBuilder()
        for (run in paragraph.runs) {
            if (run.image != null) {
                inner.append("<img src=\"").append(escape(run.image)).append("\" alt=\"\"/>")
                continue
            }
            var text = escape(run.text)
            // Italic wraps first, so a bold italic run renders as <b><i>text</i></b>.
            if (run.italic) text = "<i>$text</i>"
            if (run.bold) text = "<b>$text</b>"
            inner.append(text)
        }
        // An empty paragraph keeps its line as a blank one.
        if (inner.isEmpty()) inner.append("<br/>")
        return "<$tag>$inner</$tag>"
    }

    /** The plain text of the paragraph, pictures left out. */
    @JvmStatic
    fun paragraphText(paragraph: Paragraph): String =
        paragraph.runs.filter { it.image == null }.joinToString("") { it.text }.trim()

    private fun parse(bytes: ByteArray): org.w3c.dom.Document? = try {
        val factory = DocumentBuilderFactory.newInstance()
        // Without namespace awareness, namespaceURI and localName would be null and no element
        // would match.
        factory.isNamespaceAware = true
        // Any parse error yields null; callers treat it like a missing part.
        factory.newDocumentBuilder().parse(bytes.inputStream())
    } catch (e: Exception) {
        null
    }

    /**
     * Looks only at direct children, not deeper descendants.
     */
    private fun firstChild(parent: Element, ns: String, name: String): Element? {
        var node = parent.firstChild
        while (node != null) {
            if (node is Element && node.namespaceURI == ns && node.localName == name) return node
            node = node.nextSibling
        }
        return null
    }

    /**
     * getAttributeNS returns "" for a missing attribute, which is mapped to null here.
     */
    private fun attr(element: Element, ns: String, name: String): String? =
        element.getAttributeNS(ns, name).takeIf { it.isNotEmpty() }

    /** Relationship id to target inside word/ (pictures are "media/imageN.png"). */
    private fun readRelationships(zip: ZipFile): Map<String, String> {
        val entry = zip.getEntry("word/_rels/document.xml.rels") ?: return emptyMap()
        val doc = parse(zip.getInputStream(entry).use { it.readBytes() }) ?: return emptyMap()
        val result = HashMap<String, String>()
        // "*" matches Relationship elements in any namespace.
        val list = doc.getElementsByTagNameNS("*", "Relationship")
        for (i in 0 until list.length) {
            val e = list.item(i) as Element
            result[e.getAttribute("Id")] = e.getAttribute("Target")
        }
        return result
    }

    /** Style id to heading level, from word/styles.xml (names "heading 1".."heading 6", "Title"). */
    private fun readHeadingStyles(zip: ZipFile): Map<String, Int> {
        val result = HashMap<String, Int>()
        val entry = zip.getEntry("word/styles.xml")
        val doc = entry?.let { parse(zip.getInputStream(it).use { s -> s.readBytes() }) }
        if (doc != null) {
            val list = doc.getElementsByTagNameNS(W, "style")
            for (i in 0 until list.length) {
                val style = list.item(i) as Element
                val id = attr(style, W, "styleId") ?: continue
                val name = firstChild(style, W, "name")?.let { attr(it, W, "val") }?.lowercase() ?: ""
                // The level comes from the style name, then the style id, then the style's
                // outlineLvl plus one. "heading 2" gives 2, and a custom style with outlineLvl 0
                // gives 1. outlineLvl 8 gives 9, which is then dropped.
                val level = headingLevelOf(name) ?: headingLevelOf(id.lowercase())
                    ?: firstChild(style, W, "pPr")?.let { firstChild(it, W, "outlineLvl") }
                        ?.let { attr(it, W, "val")?.toIntOrNull() }?.let { it + 1 }
                if (level != null && level in 1..6) result[id] = level
            }
        }
        return result
    }

    private fun headingLevelOf(name: String): Int? {
        if (name == "title") return 1
        // The whole name must match: "heading 1" and "heading1" match, "heading 7" does not.
        val m = Regex("^heading\\s*([1-6])$").find(name) ?: return null
        return m.groupValues[1].toInt()
    }

    private fun readBlock(
        parent: Element,
        out: MutableList<Paragraph>,
        rels: Map<String, String>,
        styles: Map<String, Int>,
        zip: ZipFile,
        images: MutableMap<String, ByteArray>
    ) {
        var node: Node? = parent.firstChild
        while (node != null) {
            // Elements outside the w namespace, and w elements not listed, are skipped together
            // with everything inside them.
            if (node is Element && node.namespaceURI == W) {
                when (node.localName) {
                    "p" -> out.add(readParagraph(node, rels, styles, zip, images))
                    // Table cells, content controls and the like hold paragraphs of their own.
                    "tbl", "tr", "tc", "sdt", "sdtContent", "customXml" ->
                        readBlock(node, out, rels, styles, zip, images)
                }
            }
            node = node.nextSibling
        }
    }

    private fun readParagraph(
        p: Element,
        rels: Map<String, String>,
        styles: Map<String, Int>,
        zip: ZipFile,
        images: MutableMap<String, ByteArray>
    ): Paragraph {
        val pPr = firstChild(p, W, "pPr")
        var level = 0
        if (pPr != null) {
            val styleId = firstChild(pPr, W, "pStyle")?.let { attr(it, W, "val") }
            // A style id absent from styles.xml is still read by its own name, so "Heading3" gives
            // 3; the styles map holds only 1-6, so a hit is never 0.
            level = styleId?.let { styles[it] ?: headingLevelOf(it.lowercase()) } ?: 0
            if (level == 0) {
                // The paragraph's own outlineLvl 0-5 becomes level 1-6; any other value leaves
                // body text.
                level = firstChild(pPr, W, "outlineLvl")?.let { attr(it, W, "val")?.toIntOrNull() }
                    ?.let { if (it in 0..5) it + 1 else 0 } ?: 0
            }
        }
        val runs = ArrayList<Run>()
        collectRuns(p, runs, rels, zip, images)
        return Paragraph(level, runs)
    }

    private fun collectRuns(
        parent: Element,
        runs: MutableList<Run>,
        rels: Map<String, String>,
        zip: ZipFile,
        images: MutableMap<String, ByteArray>
    ) {
        var node: Node? = parent.firstChild
        while (node != null) {
            if (node is Element && node.namespaceURI == W) {
                when (node.localName) {
                    "r" -> readRun(node, runs, rels, zip, images)
                    // Links, inserted text, fields and smart tags wrap runs.
                    "hyperlink", "ins", "smartTag", "fldSimple", "sdt", "sdtContent" ->
                        collectRuns(node, runs, rels, zip, images)
                }
            }
            node = node.nextSibling
        }
    }

    private fun readRun(
        r: Element,
        runs: MutableList<Run>,
        rels: Map<String, String>,
        zip: ZipFile,
        images: MutableMap<String, ByteArray>
    ) {
        val rPr = firstChild(r, W, "rPr")
        // A run without rPr is plain.
        val bold = rPr?.let { isOn(firstChild(it, W, "b")) } ?: false
        val italic = rPr?.let { isOn(firstChild(it, W, "i")) } ?: false
        val text = StringBuilder()
        var node: Node? = r.firstChild
        while (node != null) {
            if (node is Element) {
                when {
                    node.namespaceURI == W && node.localName == "t" -> text.append(node.textContent)
                    node.namespaceURI == W && node.localName == "tab" -> text.append('\t')
                    // Line breaks become '\n', which escape later turns into <br/>.
                    node.namespaceURI == W && (node.localName == "br" || node.localName == "cr") -> text.append('\n')
                    node.namespaceURI == W && (node.localName == "drawing" || node.localName == "pict") -> {
                        // Text before a picture is closed into its own run so the order is kept:
                        // "ab", picture, "cd" gives three runs.
                        if (text.isNotEmpty()) {
                            runs.add(Run(text.toString(), bold, italic))
                            text.setLength(0)
                        }
                        pictureOf(node, rels, zip, images)?.let { runs.add(Run("", false, false, it)) }
                    }
                }
            }
            node = node.nextSibling
        }
        if (text.isNotEmpty()) runs.add(Run(text.toString(), bold, italic))
    }

    /** w:b / w:i switch on unless their val says false, 0 or off. */
    private fun isOn(e: Element?): Boolean {
        if (e == null) return false
        // <w:b/> counts as on, and <w:b w:val="0"/> as off; any value other than false, 0 or off
        // counts as on.
        val v = attr(e, W, "val") ?: return true
        return v != "false" && v != "0" && v != "off"
    }

    /** Copies the picture a drawing refers to into images; returns its path inside the EPUB. */
    private fun pictureOf(
        drawing: Element,
        rels: Map<String, String>,
        zip: ZipFile,
        images: MutableMap<String, ByteArray>
    ): String? {
        val blips = drawing.getElementsByTagNameNS(A, "blip")
        // The first DrawingML blip's r:embed is used; failing that, the first VML imagedata's
        // r:id.
        val id = if (blips.length > 0) {
            attr(blips.item(0) as Element, R, "embed")
        } else {
            val data = drawing.getElementsByTagNameNS(V, "imagedata")
            if (data.length > 0) attr(data.item(0) as Element, R, "id") else null
        } ?: return null
        val target = rels[id] ?: return null
        // "media/image1.png" becomes "word/media/image1.png", and "/word/media/x.png" becomes
        // "word/media/x.png".
        val entryName = if (target.startsWith("/")) target.substring(1) else "word/$target"
        val entry = zip.getEntry(entryName) ?: return null
        // A picture referenced again reuses the bytes already stored under its name.
        val name = "images/" + entryName.substringAfterLast('/')
        if (!images.containsKey(name)) {
            images[name] = zip.getInputStream(entry).use { it.readBytes() }
        }
        return name
    }

    /** dc:title and dc:creator of docProps/core.xml. */
    private fun readCoreProperties(zip: ZipFile): Pair<String?, String?> {
        val entry = zip.getEntry("docProps/core.xml") ?: return Pair(null, null)
        val doc = parse(zip.getInputStream(entry).use { it.readBytes() }) ?: return Pair(null, null)
        val dc = "http://purl.org/dc/elements/1.1/"
        // item(0) is null when the element is absent, which gives a null title or creator.
        val title = doc.getElementsByTagNameNS(dc, "title").item(0)?.textContent?.trim()
        val creator = doc.getElementsByTagNameNS(dc, "creator").item(0)?.textContent?.trim()
        return Pair(title, creator)
    }

    /**
     * Chapters start at each heading of the highest level used; text before the first one is
     * its own chapter when it holds anything. Without headings the whole text is one chapter.
     */
    private fun splitChapters(paragraphs: List<Paragraph>, bookTitle: String): List<Chapter> {
        // top is the smallest level among non-empty headings. With h2 and h3 present, chapters
        // start at h2 and the h3 headings stay inside them.
        val top = paragraphs.filter { it.headingLevel > 0 && paragraphText(it).isNotEmpty() }
            .minOfOrNull { it.headingLevel }
        val chapters = ArrayList<Chapter>()
        // The first chapter holds what comes before the first top heading and carries the book
        // title.
        var current = Chapter(bookTitle, ArrayList())
        for (p in paragraphs) {
            if (top != null && p.headingLevel == top && paragraphText(p).isNotEmpty()) {
                // The lead-in is kept only if it holds text or a picture. A chapter opened by a
                // heading always keeps at least that heading.
                if (current.paragraphs.any { q -> q.runs.any { it.text.isNotBlank() || it.image != null } }) {
                    chapters.add(current)
                }
                // The heading paragraph also goes into its chapter, so it is rendered at the
                // chapter's top.
                current = Chapter(paragraphText(p), ArrayList())
            }
            current.paragraphs.add(p)
        }
        // The last chapter is always added; without headings it is the single chapter named after
        // the book.
        chapters.add(current)
        return chapters
    }

    private fun escape(s: String): String = buildString(s.length) {
        for (c in s) {
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\n' -> append("<br/>")
                else -> if (c.code >= 0x20 || c == '\t') append(c)
            }
        }
    }

    /**
     * Any other extension, jpg and jpeg included, is declared as image/jpeg.
     */
    private fun mediaType(name: String): String = when (name.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "svg" -> "image/svg+xml"
        "bmp" -> "image/bmp"
        "webp" -> "image/webp"
        else -> "image/jpeg"
    }

    private fun writeEpub(
        file: File,
        title: String,
        author: String,
        chapters: List<Chapter>,
        images: Map<String, ByteArray>
    ) {
        // A new identifier is made on each run, so converting the same file twice gives different
        // ids.
        val uid = "urn:uuid:" + UUID.randomUUID()
        ZipOutputStream(FileOutputStream(file)).use { out ->
            // The mimetype comes first and uncompressed, as the EPUB container requires.
            val mime = "application/epub+zip".toByteArray()
            // A STORED entry must have its size, compressed size and CRC set before putNextEntry,
            // or ZipOutputStream throws.
            val mimeEntry = ZipEntry("mimetype").apply {
                method = ZipEntry.STORED
                size = mime.size.toLong()
                compressedSize = mime.size.toLong()
                crc = CRC32().apply { update(mime) }.value
            }
            out.putNextEntry(mimeEntry)
            out.write(mime)
            out.closeEntry()

            // Later entries use the default deflate method and UTF-8 text.
            fun put(name: String, text: String) {
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray(Charsets.UTF_8))
                out.closeEntry()
            }

            put(
                "META-INF/container.xml",
                """<?xml version="1.0" encoding="UTF-8"?>
<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
<rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
</container>"""
            )
            val manifest = StringBuilder()
            val spine = StringBuilder()
            val nav = StringBuilder()
            // Chapter i becomes chapter{i+1}.xhtml with manifest id c{i+1} and nav id n{i+1}.
            // Spine and navigation therefore follow chapter order.
            chapters.forEachIndexed { i, chapter ->
                val name = "chapter${i + 1}.xhtml"
                val body = chapter.paragraphs.joinToString("\n") { renderParagraph(it) }
                put(
                    "OEBPS/$name",
                    """<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html>
<html xmlns="http://www.w3.org/1999/xhtml">
<head><title>${escape(chapter.title)}</title></head>
<body>
$body
</body>
</html>"""
                )
                manifest.append("<item id=\"c${i + 1}\" href=\"$name\" media-type=\"application/xhtml+xml\"/>\n")
                spine.append("<itemref idref=\"c${i + 1}\"/>\n")
                nav.append(
                    "<navPoint id=\"n${i + 1}\" playOrder=\"${i + 1}\"><navLabel><text>${escape(chapter.title)}</text></navLabel>" +
                        "<content src=\"$name\"/></navPoint>\n"
                )
            }
            // The images are stored under OEBPS/images/. Their hrefs, relative to OEBPS, match the
            // img src values in the chapter files there.
            images.entries.forEachIndexed { i, (name, bytes) ->
                out.putNextEntry(ZipEntry("OEBPS/$name"))
                out.write(bytes)
                out.closeEntry()
                manifest.append("<item id=\"img${i + 1}\" href=\"$name\" media-type=\"${mediaType(name)}\"/>\n")
            }
            put(
                "OEBPS/toc.ncx",
                """<?xml version="1.0" encoding="UTF-8"?>
<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1">
<head><meta name="dtb:uid" content="$uid"/></head>
<docTitle><text>${escape(title)}</text></docTitle>
<navMap>
$nav</navMap>
</ncx>"""
            )
            // The same uid serves as the package identifier and as dtb:uid in toc.ncx. An empty
            // author leaves dc:creator empty.
            put(
                "OEBPS/content.opf",
                """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="bookid">
<metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
<dc:identifier id="bookid">$uid</dc:identifier>
<dc:title>${escape(title)}</dc:title>
<dc:creator>${escape(author)}</dc:creator>
<dc:language>zh</dc:language>
</metadata>
<manifest>
<item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>
$manifest</manifest>
<spine toc="ncx">
$spine</spine>
</package>"""
            )
        }
    }
}
