/*
 * Holds an optional download progress value and an optional error text.
 */
package com.galletia.zsread.modules.wifi

data class ShelfDownloadView(
    val progress: Int?,
    val error: String?
)
