/*
 * Collects the settings for one download through chained setters, each storing one field and
 * returning the same instance through thisRef. createWorker checks that a URL was set and then
 * hands this whole object to a new DownloadWorker, so every field must be set before that call. In
 * debug builds the options are first serialized to JSON with GsonProvider and passed to I_2.y.
 */
package com.galletia.zsread.data.download

import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.utils.GsonProvider

class DownloadOptions : IOptions<DownloadOptions> {

    companion object {
        private const val TAG = "DownloadWorker"
    }

    internal var customFileDir: String? = null

    internal var customFileName: String? = null

    internal var originFileName: String? = null

    /**
     * Starts at 0 and stays there unless setDownloadType is called.
     */
    internal var downloadType = 0

    internal var isForceDownload = false

    internal var isShowTask = false

    internal var tag = ""

    /**
     * The empty default is rejected by createWorker, so a URL must be set before a worker is
     * built.
     */
    internal var downloadUrl = ""

    /**
     * Unlike the other flags, this defaults to true.
     */
    internal var isAutoImport = true

    override fun thisRef(): DownloadOptions {
        return this
    }

    override fun setAutoImport(autoImport: Boolean): DownloadOptions {
        isAutoImport = autoImport
        return thisRef()
    }

    override fun setCustomFileDir(fileDir: String): DownloadOptions {
        customFileDir = fileDir
        return thisRef()
    }

    override fun setCustomFileName(fileName: String): DownloadOptions {
        customFileName = fileName
        return thisRef()
    }

    override fun setDownloadType(type: Int): DownloadOptions {
        downloadType = type
        return thisRef()
    }

    override fun setDownloadUrl(url: String): DownloadOptions {
        downloadUrl = url
        return thisRef()
    }

    override fun setForceReDownload(forceDownload: Boolean): DownloadOptions {
        this.isForceDownload = forceDownload
        return thisRef()
    }

    override fun setShowTask(showTask: Boolean): DownloadOptions {
        this.isShowTask = showTask
        return thisRef()
    }

    override fun setTag(tag: String): DownloadOptions {
        this.tag = tag
        return thisRef()
    }

    override fun createWorker(): DownloadWorker {
        // Only emptiness is checked, so any non-empty string, even a malformed URL, is accepted.
        if (downloadUrl.isEmpty()) {
            throw IllegalArgumentException("#downloadUrl must be not null or empty!")
        }
        if (ZSConfig.isDebug()) {
            I_2.y("download worker. params = ", GsonProvider.getGson().toJson(this), TAG)
        }
        return DownloadWorker(this)
    }
}
