/*
 * Gathers every data-access object the app uses behind one Room database: books and chapters,
 * reading records, highlights and bookmarks, downloads, cookies, fonts, sync bookkeeping and
 * drafts. Each DAO is an abstract property that Room implements, so callers reach all tables
 * through one database instance and can run their work in its transactions.
 */
package com.galletia.zsread.database

import androidx.room.RoomDatabase
import com.galletia.zsread.database.dao.BookBackupDao
import com.galletia.zsread.database.dao.BookBookmarkDao
import com.galletia.zsread.database.dao.BookChapterDao
import com.galletia.zsread.database.dao.BookDao
import com.galletia.zsread.database.dao.BookGroupDao
import com.galletia.zsread.database.dao.BookHighlightDao
import com.galletia.zsread.database.dao.BookHighlightTagDao
import com.galletia.zsread.database.dao.BookTagDao
import com.galletia.zsread.database.dao.CookieDao
import com.galletia.zsread.database.dao.DownloadRecordDao
import com.galletia.zsread.database.dao.DownloadTaskDao
import com.galletia.zsread.database.dao.FontDao
import com.galletia.zsread.database.dao.IdeaDraftDao
import com.galletia.zsread.database.dao.ReadDailyDao
import com.galletia.zsread.database.dao.ReadRecordDao
import com.galletia.zsread.database.dao.SaveLocalRecordDao
import com.galletia.zsread.database.dao.SearchKeywordDao
import com.galletia.zsread.database.dao.SyncDirtyDao
import com.galletia.zsread.database.dao.SyncTimeDao
import com.galletia.zsread.database.dao.WebsiteHistoryDao

/**
 * Stays abstract because Room generates the subclass that builds and returns the DAO instances.
 */
abstract class ZSDatabase: RoomDatabase() {

    /**
     * Get each DAO from the database instance rather than constructing it, since only Room's
     * generated code creates it.
     */
    abstract val bookDao: BookDao

    abstract val bookChapterDao: BookChapterDao

    abstract val bookTagDao: BookTagDao

    abstract val searchKeywordDao: SearchKeywordDao

    abstract val saveLocalDao: SaveLocalRecordDao

    abstract val websiteHistoryDao: WebsiteHistoryDao

    abstract val readDailyDao: ReadDailyDao

    abstract val bookGroupDao: BookGroupDao

    abstract val cookieDao: CookieDao

    abstract val fontDao: FontDao

    abstract val downloadTaskDao: DownloadTaskDao

    abstract val downloadRecordDao: DownloadRecordDao

    abstract val readRecordDao: ReadRecordDao

    abstract val bookHighlightDao: BookHighlightDao

    abstract val bookBookmarkDao: BookBookmarkDao

    abstract val bookHighlightTagDao: BookHighlightTagDao

    abstract val syncTimeDao: SyncTimeDao

    abstract val syncDirtyDao: SyncDirtyDao

    abstract val bookBackupDao: BookBackupDao

    /**
     * Adding a DAO means adding one more abstract property here; Room fills in its getter.
     */
    abstract val ideaDraftDao: IdeaDraftDao

}
