/*
 * Deletes download records and, when removeBook is set, the books found at their paths. Each
 * download row goes first. The book row is then looked up by the record's path, and its file and
 * backup rows are removed only if the path lies under the StoragePaths root. Every deleted book
 * bumps the "book" sync-dirty version, or inserts version 1 when no row was updated.
 */
package com.galletia.zsread.modules.browser

import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.sync.Mutex

internal suspend fun RemoveDownloadRecordsCoroutine(
    items: List<DownloadRecordEntity>,
    removeBook: Boolean
) {
    items.forEach { record ->
        AppDatabaseHolder.getDatabase().downloadRecordDao.remove(record.id)
        if (removeBook) {
            // 删除书籍和源文件
            val book = AppDatabaseHolder.getDatabase().bookDao.findByBookPath(record.path)
            if (book != null) {
                // Book files outside that root stay on disk, and only the database rows go.
                if (book.bookPath.startsWith(StoragePaths.getRootPath())) {
                    // 删除源文件, 如果是私有目录下的.
                    FileUtils.delete(book.bookPath)
                    val bookBackupDao = AppDatabaseHolder.getDatabase().bookBackupDao
                    // Failures while finding or deleting backups are swallowed, so the book row is
                    // still deleted.
                    runCatching {
                        val bookBackups = bookBackupDao.findByBackup(book.bookPath)
                        bookBackups?.let { bookBackupDao.delete(it) }
                    }
                }
                // Results of these calls are not used.
                o_2.b("bookGroup")
                lazy(ReadConfigProvider(4))
                Mutex()
                AppDatabaseHolder.getDatabase().bookDao.delete(book)
                // The update and the possible insert share one timestamp, so both paths record the
                // same time.
                val dirtyTimestamp = System.currentTimeMillis()
                val affectedRows = AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion(
                    syncName = "book",
                    updateTime = dirtyTimestamp
                )
                if (affectedRows == 0) {
                    // Row not exists
                    AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(
                        SyncDirtyEntity(
                            syncName = "book",
                            version = 1,
                            updateTime = dirtyTimestamp
                        )
                    )
                }
            }
        }
    }
}
