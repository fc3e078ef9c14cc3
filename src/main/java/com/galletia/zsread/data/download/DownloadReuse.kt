/*
 * Pure rules on the force flag: current info is resumed only when re-download is not forced, and
 * an existing task is dropped only when it is forced.
 */
package com.galletia.zsread.data.download

object DownloadReuse {

    fun resumeCurrent(hasCurrentInfo: Boolean, forceReDownload: Boolean): Boolean {
        return hasCurrentInfo && !forceReDownload
    }

    fun dropExistingBeforeFetch(hasExistingTask: Boolean, forceReDownload: Boolean): Boolean {
        return hasExistingTask && forceReDownload
    }
}
