/*
 * Derives cache file names for book images and turns image sources into Bitmaps, saving fetched
 * ones under the book's contentDir. buildFileName produces the name that loadBitmap looks up, so
 * the two must agree for a cached file to be found on a later call. Bitmaps decoded from data URIs
 * are returned without being saved.
 */
package com.galletia.zsread.modules.book.manager.book

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory
import net.nightwhistler.htmlspanner.HtmlConfig
import app.prefs.PrefStore
import java.io.File

/**
 * 书内图片处理：生成图片缓存文件名，按需加载图片并落盘到 contentDir。
 */
class BookImageHandler(name: String) : PrefStore(name) {

    companion object {

        val DEFAULT_HANDLER = BookImageHandler("zs-sp-image")

        // data URI：data:{type}/{subtype};base64,{data}
        val DATA_URI_PATTERN = Regex("data:([^/]*)/([^;]*);base64,(\\S*)")

        val imageResolver by lazy(ReadBookLazyFactory(1))
        @JvmField val lazyFetcher = com.google.android.gms.internal.mlkit_common.q7.b(ReadBookLazyFactory(2))

        // data URI 取 url 的 md5 前 16 位作文件名、subtype 作扩展名；否则沿用原文件名。
        // 扩展名为空或不短于 8 个字符时用 jpg。
        @JvmStatic
        fun buildFileName(url: String): String {
            // Example: "data:image/png;base64,AAAA" gives the first 16 characters of the URL's MD5
            // string plus "png", while "img/cover.jpeg" gives "cover.jpeg".
            val dataUri = DATA_URI_PATTERN.find(url)
            var fileName = if (dataUri != null) {
                EncryptUtils.encryptMD5ToString(url).take(16) to dataUri.groups[2]?.value.orEmpty()
            } else {
                FileUtils.getFileNameNoExtension(url) to FileUtils.getFileExtension(url)
            }
            if (dataUri != null && fileName.second == "*") fileName = fileName.first to "jpg"
            // An empty subtype, as in "data:image/;base64,...", falls back to splitting the whole
            // URL as a plain file name.
            if (fileName.second.isEmpty()) fileName = FileUtils.getFileNameNoExtension(url) to FileUtils.getFileExtension(url)
            // An extension of 8 or more characters, e.g. "abcdefgh", is replaced with jpg.
            val validExt = fileName.second.takeIf { it.isNotEmpty() && it.length < 8 } ?: "jpg"
            return "${fileName.first}.$validExt"
        }

        // 优先读取 contentDir 下的缓存文件；data URI 直接解码返回；
        // http/ftp 地址经 Glide 同步下载，其他路径从书源读取，取到后按扩展名格式落盘。
        @JvmStatic
        fun loadBitmap(book: BookEntity, reader: BookSource, srcPath: String, fileName: String): Bitmap? {
            val bitmapFile = File(book.obtContentDir(), fileName)
            // A cached file is returned even for a data URI, so nothing is decoded or fetched when
            // the name already exists.
            if (FileUtils.isFileExists(bitmapFile)) {
                return ImageUtils.getBitmap(bitmapFile)
            }
            val dataUri = DATA_URI_PATTERN.find(srcPath)
            if (dataUri != null) {
                return ImageUtils.getBitmap(Base64.decode(dataUri.groups[3]?.value.orEmpty(), Base64.DEFAULT), 0)
            }
            val bitmap = when {
                // submit().get() blocks the calling thread until Glide finishes, and a failed load
                // throws out of loadBitmap; Glide's disk cache is off because the result is saved
                // below.
                srcPath.startsWith("http") || srcPath.startsWith("ftp") -> {
                    Glide.with(HtmlConfig.getContext())
                        .asBitmap()
                        .load(srcPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit()
                        .get()
                }
                else -> {
                    val fis = reader.openResource(srcPath)
                    if (fis != null) {
                        // The stream is closed after decoding, and any close failure is ignored.
                        BitmapFactory.decodeStream(fis).also { runCatching { fis.close() } }
                    } else {
                        null
                    }
                }
            }
            if (bitmap != null) {
                when {
                    // Save format follows the file name's ending: jpg or jpeg gives JPEG, webp
                    // gives WEBP, anything else gives PNG.
                    fileName.endsWith("jpg", ignoreCase = true) || fileName.endsWith("jpeg", ignoreCase = true) ->
                        ImageUtils.save(bitmap, bitmapFile, Bitmap.CompressFormat.JPEG)
                    fileName.endsWith("webp", ignoreCase = true) -> ImageUtils.save(bitmap, bitmapFile, Bitmap.CompressFormat.WEBP)
                    else -> ImageUtils.save(bitmap, bitmapFile, Bitmap.CompressFormat.PNG)
                }
            }
            return bitmap
        }
    }
}
