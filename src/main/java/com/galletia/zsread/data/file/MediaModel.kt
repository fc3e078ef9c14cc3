/*
 * Represents one file or directory entry in the import list, with display and archive details
 * derived lazily from its fields. Equality and hashing rest on path alone, and transformData
 * forces every derived value up front while also filling isSupport from the filter registry.
 */
package com.galletia.zsread.data.file

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.R
import com.galletia.zsread.config.StoragePaths
import app.filter.FileNameFilterRegistry
import app.theme.FileUtils2
import java.io.File
import java.io.Serializable

data class MediaModel(
    val id: Int,
    val path: String,
    val name: String,
    val title: String,
    val type: String,
    val mineType: String,
    val isDir: Boolean,
    var size: Long,
    var time: Long,
    val contentHashOverride: String? = null,
) : Serializable {

    /**
     * Stays false until transformData runs.
     */
    var isSupport: Boolean = false

    /**
     * Integer division, so a time of 1999 gives 1.
     */
    val timeSort by lazy {
        time / 1000
    }

    val isZip by lazy {
        name.endsWith(".zip", true)
    }

    val isRar by lazy {
        name.endsWith(".rar", true)
    }

    // Directory name derived from the MD5 of the content hash (or the path)
    val unzipDirName by lazy {
        // Only the first 16 characters of the MD5 string are kept.
        val src = contentHashOverride ?: path
        "unzip_" + EncryptUtils.encryptMD5ToString(src).take(16)
    }

    val unzipDir by lazy {
        // First access creates the directory on disk if it does not already exist.
        File(StoragePaths.getAppFilesPath("unzip"), unzipDirName).apply {
            FileUtils.createOrExistsDir(this)
        }.absolutePath
    }

    /**
     * Computed once, so later changes to size or time are not reflected.
     */
    val showDesc: CharSequence by lazy {
        if (isDir)
            S6.b(time)
        else
            ConvertUtils.byte2FitMemorySize(size) + "  " + S6.b(time)
    }

    val showIcon by lazy {
        if (isDir)
            R.drawable.ic_import_dir
        else
            FileUtils2.getFileIconRes(name)
    }

    var importState: BookImportState = BookImportState.NOT_IMPORTED

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MediaModel
        // size and time are ignored, so two entries with the same path are equal.
        return path == other.path
    }

    override fun hashCode() = path.hashCode()

    fun transformData() {
        timeSort
        isZip
        isRar
        isSupport = FileNameFilterRegistry.isSupportFile(path)
        unzipDir
        unzipDirName
        showDesc
        showIcon
    }
}
