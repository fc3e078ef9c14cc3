/*
 * Lists the fixed folders offered for browsing, with paths taken from ValueFactory kinds 1, 2 and
 * 3, and keeps a per-folder file cache.
 */
package com.galletia.zsread.modules.imports.helper

import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.data.file.MediaModel
import java.util.concurrent.ConcurrentHashMap

object QuietDirRegistry {

    private val getDownloadDir = q7.b(ValueFactory(1))
    private val getDocumentDir = q7.b(ValueFactory(2))
    /**
     * This must be declared before getQuietDirs, whose initializer calls rootDirPath() while the
     * object is being built.
     */
    val getRootDir = q7.b(ValueFactory(3))
    val getQuietDirs: ArrayList<QuietDirModel> = ArrayList(
            mutableListOf(
                    QuietDirModel("手机下载目录", getDownloadDir.value as String, false),
                    QuietDirModel("手机文档目录", getDocumentDir.value as String, false),
                    QuietDirModel("微信下载目录", "${rootDirPath()}/Download/WeiXin", false)
            ).apply {
                // The debug check is made once, when the object first loads; debug builds add two
                // more folders.
                if (ZSConfig.isDebug()) {
                    add(QuietDirModel("本地下载目录", StoragePaths.getRootPath(), false))
                    add(QuietDirModel("皮肤目录", StoragePaths.exportDirLazy.value as String, false))
                }
            })

    /** The files listed in each folder opened, by folder path. */
    val fileCache = ConcurrentHashMap<String, MutableList<MediaModel>>()

    /** The phone's download folder, where folder browsing starts. */
    val downloadDir: String get() = getDownloadDir.value as String

    /**
     * Returns the normalized storage root, with a leading '/' and no trailing '/'.
     */
    fun rootDirPath(): String = getRootDir.value as String
}
