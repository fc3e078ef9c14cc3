/*
 * Pairs a local copy's File with the content hash string carried alongside it.
 */
package com.galletia.zsread.modules.external

import java.io.File

data class ContentCopyResult(
    val file: File,
    val contentHash: String,
)
