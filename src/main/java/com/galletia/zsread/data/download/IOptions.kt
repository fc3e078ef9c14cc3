/*
 * A builder contract whose setters return the self type T through thisRef, so chained calls keep
 * the concrete options type until createWorker.
 */
package com.galletia.zsread.data.download

interface IOptions<T : IOptions<T>> {
    fun createWorker(): DownloadWorker

    fun setAutoImport(autoImport: Boolean): T

    fun setCustomFileDir(fileDir: String): T

    fun setCustomFileName(fileName: String): T

    fun setDownloadType(type: Int): T

    fun setDownloadUrl(url: String): T

    fun setForceReDownload(forceDownload: Boolean): T

    fun setShowTask(showTask: Boolean): T

    fun setTag(tag: String): T

    fun thisRef(): T
}
