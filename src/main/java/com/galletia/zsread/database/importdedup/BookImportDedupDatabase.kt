/*
 * Room database that exposes the one fingerprint DAO used for import deduplication.
 */
package com.galletia.zsread.database.importdedup

import androidx.room.RoomDatabase

abstract class BookImportDedupDatabase : RoomDatabase() {
    abstract fun getBookImportFingerprintDao(): BookImportFingerprintDao
}
