// Replacement for me.ag2s.epublib (Legado's EPUB library, never published): reads an EPUB from a zip file, handing on
// to the served epublib-core; resource data is read from the file only when asked for.
package me.ag2s.epublib.epub

import me.ag2s.epublib.domain.Book
import java.io.IOException
import java.util.zip.ZipFile

class EpubReader {
    @Throws(IOException::class)
    fun readEpub(zipFile: ZipFile): Book =
        nl.siegmann.epublib.epub.EpubReader().readEpubLazy(net.sf.jazzlib.ZipFile(zipFile.name), "UTF-8")
}
