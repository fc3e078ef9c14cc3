/*
 * Resolves fonts by first looking in the book's content directory for a file named after the last
 * path part of the requested name. If found, the file is loaded as a Typeface. When there is no
 * book, no name, no such file, or a file that will not load, the lookup falls back to
 * SystemFontResolver. The main font always comes from the mainFont holder.
 */
package com.galletia.zsread.modules.book.helper

import android.graphics.Typeface
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.SystemFontResolver
import java.io.File

/**
 * 从书籍内容目录中查找字体文件的字体解析器
 *
 */
class BookFontResolver(
    private val book: BookEntity? = null,
) : SystemFontResolver() {

    /**
     * getMainFont reads this holder's value and casts it to FontFamily on every call.
     */
    private val mainFont = q7.b(ReaderDependencyFactory(25))

    override fun getFont(name: String?): FontFamily? {
        if (!name.isNullOrEmpty()) {
            // Only the file name is used, so a request for a/b/x.ttf looks for x.ttf directly
            // inside obtContentDir.
            val fontFile = if (name.isNotEmpty() && book != null) {
                val downloadUrl = FileUtils.getFileName(name)
                val localPath =
                    File(book!!.obtContentDir(),
                        downloadUrl).let {
                        if (FileUtils.isFileExists(it)) it
                        else null
                    }
                localPath
            } else null

            if (fontFile != null) {
                if (ZSConfig.isDebug()) {
                    com.google.android.gms.internal.mlkit_language_id_common.I_2.y(
                        "obtFontFile. path = ",
                        fontFile.absolutePath,
                        "BookManager"
                    )
                }
            }

            if (fontFile != null) {
                // A file that exists but cannot be parsed gives null instead of an exception, and
                // the lookup falls through to the system resolver.
                val typeface: Typeface? = runCatching {
                    Typeface.createFromFile(fontFile)
                }.getOrNull()
                if (typeface != null) {
                    // The absolute path serves as the family name.
                    return FontFamily(fontFile.absolutePath, typeface)
                }
            }
        }
        // Reached for a null or empty name, a missing book, a missing file or an unreadable font.
        return super.getFont(name)
    }

    override fun getMainFont(): FontFamily {
        return mainFont.value as FontFamily
    }

}
