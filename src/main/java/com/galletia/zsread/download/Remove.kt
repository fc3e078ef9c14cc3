/*
 * Queue operation deleting the repository's tasks matching type and bizId.
 */
package com.galletia.zsread.download

data class Remove(val type: Int, val bizId: String) : DownloadCallback
