/*
 * Opens a separate fingerprint database for each user, records a book's fingerprint after import,
 * and looks books up in the main app database. getDao caches the open database together with the
 * user id it was opened for, and opens a new one when the current id differs. saveFingerprint
 * normalizes title and author before storing, so lookups must normalize the same way to match.
 */
package com.galletia.zsread.database.importdedup

import app.theme.SyncStatus
import com.google.android.gms.internal.mlkit_common.n0_2
import androidx.room.Room
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.external.TitleNormalizer
import app.database.schema.AppDatabaseHolder
import splitties.init.appCtx

object BookImportDedupManager {

    fun getDao(): BookImportFingerprintDao {
        // A blank user id falls back to "default", so every blank id shares the same database
        // file.
        val userId = SPUser.userId.ifBlank { "default" }
        // One database per user; database and name are checked together under the lock before
        // opening a new one.
        val database = synchronized(ImportDedupHolder.lock) {
            ImportDedupHolder.database?.takeIf { ImportDedupHolder.databaseName == userId }?.let {
                return it.getBookImportFingerprintDao()
            }
            val dbName = "zsread-import-dedup-${userId.ifBlank { "default" }}.db"
            n0_2.debug("createBookImportDedupDB. dbName = $dbName", "BookImportDedupDB")
            // On a version change with no migration, the destructive fallback drops and recreates
            // the table and loses the stored fingerprints; queries are also permitted on the main
            // thread.
            val database = Room.databaseBuilder(appCtx, BookImportDedupDatabase::class.java, dbName)
                .fallbackToDestructiveMigration(true)
                .allowMainThreadQueries()
                .build()
            ImportDedupHolder.database = database
            ImportDedupHolder.databaseName = userId
            database
        }
        return database.getBookImportFingerprintDao()
    }

    fun saveFingerprint(book: BookEntity, sourceContentHash: String?) {
        val bookId = book.id
        val name = TitleNormalizer.normalizeTitle(book.name)
        // "\u672a\u77e5" is the placeholder for an unknown author
        val author = TitleNormalizer.normalizeTitle(book.author).takeIf { it != "\u672a\u77e5" }.orEmpty()
        val ext = book.bookExt
        // An empty hash is stored as NULL, which never equals a lookup value, so such books can
        // match only by metadata.
        getDao().upsert(
            BookImportFingerprintEntity(
                bookId = bookId,
                sourceContentHash = sourceContentHash?.takeIf { it.isNotEmpty() },
                metadataName = name,
                metadataAuthor = author,
                metadataExt = ext,
            )
        )
    }

    suspend fun findActiveBook(bookId: String): BookEntity? {
        val book = AppDatabaseHolder.getDatabase().bookDao.findById(bookId) ?: return null
        // A book whose status is DELETED counts as absent, the same as a missing row.
        return book.takeUnless { it.status == SyncStatus.DELETED.value }
    }
}
