/*
 * Caches a cover image from a URI as a JPEG in the image folder and returns its absolute path, or
 * "" for an empty URI or a failed load. The file is named cover_ plus the URI's MD5, so an
 * existing file is returned without loading again.
 */
package com.galletia.zsread.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import java.io.File

suspend fun cacheImageLocally(coverUri: String): String =
    if (coverUri.isEmpty()) ""
    else {
        val dir = StoragePaths.imageDirLazy.value as String
        val md5 = EncryptUtils.encryptMD5ToString(coverUri)
        val dest = File(dir, "cover_$md5.jpg")
        if (FileUtils.isFileExists(dest)) dest.getAbsolutePath()
        else {
            val context = ZSConfig.getContext()
            runCatching {
                // Glide's submit().get() blocks the calling thread until the bitmap is ready,
                // since nothing here switches dispatcher.
                Glide.with(context).asBitmap().load(coverUri).submit().get()
            }.onFailure {
                n0_2.error("ImageHelper", it)
            }.getOrNull()?.let {
                ImageUtils.save(it, dest, Bitmap.CompressFormat.JPEG)
                dest.getAbsolutePath()
            } ?: ""
        }
    }
