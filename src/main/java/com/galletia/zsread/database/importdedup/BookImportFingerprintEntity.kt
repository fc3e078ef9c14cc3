/*
 * One row per book, holding an optional content hash plus the normalized name, author and
 * extension.
 */
package com.galletia.zsread.database.importdedup

import androidx.annotation.Keep

@Keep
data class BookImportFingerprintEntity(
    val bookId: String,
    val sourceContentHash: String? = null,
    val metadataName: String = "",
    val metadataAuthor: String = "",
    val metadataExt: String? = null,
)
