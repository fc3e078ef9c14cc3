/*
 * Central table of app directory paths. Most entries are Kotlin lazy values that are computed once
 * on first access and then cached. Each is built with the three helper functions at the bottom,
 * which also create the directory. The log, data and images directories hang off rootPath in the
 * public Downloads directory. Fonts, reports, covers and comics hang off baseDir. ZSConfig must
 * have a context before any context-based entry is first read. A directory deleted after its lazy
 * has resolved is not recreated by reading the property again; calling the helper function creates
 * it.
 */
package com.galletia.zsread.config

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.q7
import g6.m_2
import java.io.File

object StoragePaths {
    /**
     * APP的内部sd资源目录
     */
    @JvmField
    val appFilesPathLazy: m_2<String> = q7.b {
        getAppFilesPath("")
    }
    /**
     * APP的外部共有sd资源目录
     */
    val externalPathLazy = lazy {
        getExternalPublicPath("")
    }
    /**
     * 文件目录 //data/data/包名/cache
     */
    val cacheDirLazy = lazy {
        val cacheDir = ZSConfig.getContext().cacheDir
        FileUtils.createOrExistsDir(cacheDir)
        cacheDir.absolutePath
    }
    /**
     * 文件目录 //data/data/包名/cache/temp
     */
    val tempDirLazy = lazy {
        // Reading this also forces cacheDirLazy, so the cache directory exists before temp is
        // created inside it.
        val file = File(cacheDirLazy.value, "temp")
        FileUtils.createOrExistsDir(file)
        file.absolutePath
    }
    /**
     * sdcard/APP的外部共有sd资源目录
     */
    val rootPath = lazy {
        // Because externalPathLazy has no zsread segment, logDirLazy resolves to Download/log, not
        // Download/zsread/log.
        externalPathLazy.value
    }
    /**
     * sdcard/APP的外部共有sd资源目录/log
     */
    val logDirLazy = lazy {
        val file = File(rootPath.value, "log")
        FileUtils.createOrExistsDir(file)
        file.absolutePath
    }
    /**
     * sdcard/APP的外部共有sd资源目录/data
     */
    val dataDirLazy = lazy {
        val file = File(rootPath.value, "data")
        FileUtils.createOrExistsDir(file)
        file.absolutePath
    }
    /**
     * 是否需要截屏
     */
    val fixScreenCapture = lazy {
        true
    }
    /**
     * sdcard/APP的外部共有sd资源目录/images
     */
    val imageDirLazy = lazy {
        val file = File(rootPath.value, "images")
        FileUtils.createOrExistsDir(file)
        file.absolutePath
    }
    /**
     * sdcard/Android/data/包名/files/Documents
     */
    val baseDir = lazy {
        val external = ZSConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // getExternalFilesDir returns null when shared storage is unavailable, so the public
        // Downloads directory is used instead.
        external?.absolutePath ?: externalPathLazy.value
    }
    /**
     * sdcard/Android/data/包名/files/Documents/fonts
     */
    val fontDirLazy = lazy {
        getBaseSubDir("fonts")
    }
    /**
     * 字体文件夹
     */
    val fontFolder = lazy {
        // This is the top-level external storage fonts folder, separate from fontDirLazy under
        // baseDir.
        val dirPath = File(Environment.getExternalStorageDirectory(), "fonts")
        FileUtils.createOrExistsDir(dirPath)
        dirPath.path
    }
    /**
     * 皮肤目录
     */
    val skinDirLazy = lazy {
        // Internal, not external: resolves to filesDir/documents/skins.
        getAppFilesPath("skins", Environment.DIRECTORY_DOCUMENTS)
    }
    /**
     * 本地书目录
     */
    val bookDirLazy = lazy {
        // Resolves to Download/zsread/books.
        getExternalPublicPath("books", Environment.DIRECTORY_DOWNLOADS)
    }
    /**
     * sdcard/Android/data/包名/files/Documents/reports
     */
    val exportDirLazy = lazy {
        getBaseSubDir("reports")
    }

    /**
     * sdcard/Download
     */
    val downloadDirLazy = lazy {
        // Plain public Downloads directory, which is not created here.
        getExternalPublicPath("", Environment.DIRECTORY_DOWNLOADS)
    }
    /**
     * 封面上传目录
     */
    val coverDirLazy = lazy {
        getBaseSubDir("covers")
    }
    val cacheFolder = lazy {
        // Only builds the path; no directory is created.
        File(Environment.getExternalStorageDirectory(), AppConstant.SD_PATH_APP_ROOT).absolutePath
    }
    /**
     * //storage/emulated/0/Android/data/包名/files/Documents/comics
     */
    val comicsDir = lazy {
        getBaseSubDir("comics")
    }

    @JvmStatic
    fun getAppFilesPath(subDir: String, type: String? = null): String {
        val dir = ZSConfig.getContext().filesDir
        val folder = when (type ?: "") {
            Environment.DIRECTORY_DOWNLOADS -> "downloads"
            Environment.DIRECTORY_DOCUMENTS -> "documents"
            Environment.DIRECTORY_MUSIC -> "music"
            Environment.DIRECTORY_DCIM -> "dcim"
            Environment.DIRECTORY_ALARMS -> "alarms"
            Environment.DIRECTORY_MOVIES -> "movies"
            Environment.DIRECTORY_PICTURES -> "images"
            else -> "normal"
        }
        val path = if (subDir.isEmpty()) "/$folder" else "/$folder/$subDir"
        return File(dir, path).apply { FileUtils.createOrExistsDir(this) }.absolutePath
    }

    fun getExternalPublicPath(subDir: String, type: String = Environment.DIRECTORY_DOWNLOADS): String {
        // A non-empty subDir goes under a zsread folder. For example, ("books",
        // DIRECTORY_DOWNLOADS) gives Download/zsread/books, created if absent.
        val dir = Environment.getExternalStoragePublicDirectory(type)
        // 不带子目录时直接返回公共目录，不创建
        if (subDir.isEmpty()) return dir.absolutePath
        return File(dir, "/zsread/$subDir").apply { FileUtils.createOrExistsDir(this) }.absolutePath
    }

    fun getBaseSubDir(dirName: String = "",): String {
        // An empty dirName returns baseDir itself. Unlike the lazies, every call re-runs the
        // directory creation.
        return File(baseDir.value, dirName).apply { FileUtils.createOrExistsDir(this) }.absolutePath
    }

    fun getSkinDir(): String = skinDirLazy.value

    fun getRootPath(): String {
        return rootPath.value
    }

}
