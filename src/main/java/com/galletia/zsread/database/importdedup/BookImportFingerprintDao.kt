/*
 * Declares lookups of a book id by content hash or by name, author and extension, plus an upsert
 * and deletes by book id.
 */
package com.galletia.zsread.database.importdedup

import androidx.annotation.Keep

@Keep
interface BookImportFingerprintDao {
    fun findBookIdBySourceContentHash(hash: String): String?

    fun upsert(entity: BookImportFingerprintEntity)

    fun deleteByBookId(bookId: String)

    fun deleteByBookIds(bookIds: List<String>)

    fun findBookIdByMetadataFingerprint(name: String, author: String, ext: String?): String?
}
