package com.google.android.gms.internal.mlkit_common

import app.database.schema.AppDatabaseHolder
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.database.entity.BookEntity

/** Book files. */
object f6_2 {
    /** Deletes the book's file with its backup record when the file lies in the app's storage; others are left on disk. */
    @JvmStatic
    fun a(book: BookEntity) {
        val bookPath = book.bookPath
        if (!bookPath.startsWith(StoragePaths.getRootPath())) return
        FileUtils.delete(bookPath)
        val bookBackupDao = AppDatabaseHolder.getDatabase().bookBackupDao
        runCatching { bookBackupDao.findByBackup(bookPath)?.let { bookBackupDao.delete(it) } }
    }
}
