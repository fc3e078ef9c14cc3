/*
 * Supplies the concrete database behind ZSDatabase: it names the twenty tables the database owns,
 * builds one data-access object per DAO type on first use, and hands opening of the database to
 * RoomSchemaCallback. Each DAO property reads a lazy field, and that field calls a private
 * companion factory that passes this database to the DAO's constructor. The result is at most one
 * DAO object per type for each database instance. Clearing and change tracking list the same table
 * names in the same order, so a table added to one list must also be added to the other.
 */
package com.galletia.zsread.database

import app.database.schema.RoomSchemaCallback

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate

import com.galletia.zsread.database.dao.BookBackupDao
import com.galletia.zsread.database.dao.BookBackupDao_Impl
import com.galletia.zsread.database.dao.BookBookmarkDao
import com.galletia.zsread.database.dao.BookBookmarkDao_Impl
import com.galletia.zsread.database.dao.BookChapterDao
import com.galletia.zsread.database.dao.BookChapterDao_Impl
import com.galletia.zsread.database.dao.BookDao
import com.galletia.zsread.database.dao.BookDao_Impl
import com.galletia.zsread.database.dao.BookGroupDao
import com.galletia.zsread.database.dao.BookGroupDao_Impl
import com.galletia.zsread.database.dao.BookHighlightDao
import com.galletia.zsread.database.dao.BookHighlightDao_Impl
import com.galletia.zsread.database.dao.BookHighlightTagDao
import com.galletia.zsread.database.dao.BookHighlightTagDao_Impl
import com.galletia.zsread.database.dao.BookTagDao
import com.galletia.zsread.database.dao.BookTagDao_Impl
import com.galletia.zsread.database.dao.CookieDao
import com.galletia.zsread.database.dao.CookieDao_Impl
import com.galletia.zsread.database.dao.DownloadRecordDao
import com.galletia.zsread.database.dao.DownloadRecordDao_Impl
import com.galletia.zsread.database.dao.DownloadTaskDao
import com.galletia.zsread.database.dao.DownloadTaskDao_Impl
import com.galletia.zsread.database.dao.FontDao
import com.galletia.zsread.database.dao.FontDao_Impl
import com.galletia.zsread.database.dao.IdeaDraftDao
import com.galletia.zsread.database.dao.IdeaDraftDao_Impl
import com.galletia.zsread.database.dao.ReadDailyDao
import com.galletia.zsread.database.dao.ReadDailyDao_Impl
import com.galletia.zsread.database.dao.ReadRecordDao
import com.galletia.zsread.database.dao.ReadRecordDao_Impl
import com.galletia.zsread.database.dao.SaveLocalRecordDao
import com.galletia.zsread.database.dao.SaveLocalRecordDao_Impl
import com.galletia.zsread.database.dao.SearchKeywordDao
import com.galletia.zsread.database.dao.SearchKeywordDao_Impl
import com.galletia.zsread.database.dao.SyncDirtyDao
import com.galletia.zsread.database.dao.SyncDirtyDao_Impl
import com.galletia.zsread.database.dao.SyncTimeDao
import com.galletia.zsread.database.dao.SyncTimeDao_Impl
import com.galletia.zsread.database.dao.WebsiteHistoryDao
import com.galletia.zsread.database.dao.WebsiteHistoryDao_Impl

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import kotlin.reflect.KClass

/**
 * Concrete subclass of ZSDatabase whose DAOs all share this one instance as their database; the
 * suppressions only silence warnings about unchecked casts and underscore-prefixed names.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ZSDatabase_Impl : ZSDatabase() {

    /**
     * The factories take the database as a parameter because companion code has no database
     * `this`. Each call builds a new DAO, so code outside the lazy fields that called one would
     * get a second, uncached object.
     */
    companion object {

        /**
         * Same shape as every factory below: the returned DAO is bound to the given database, so
         * queries it runs go through that instance.
         */
        private fun createBookBackupDao(instance: ZSDatabase_Impl): BookBackupDao_Impl {
            return BookBackupDao_Impl(instance)
        }

        private fun createBookBookmarkDao(instance: ZSDatabase_Impl): BookBookmarkDao_Impl {
            return BookBookmarkDao_Impl(instance)
        }

        private fun createBookChapterDao(instance: ZSDatabase_Impl): BookChapterDao_Impl {
            return BookChapterDao_Impl(instance)
        }

        private fun createBookDao(instance: ZSDatabase_Impl): BookDao_Impl {
            return BookDao_Impl(instance)
        }

        private fun createBookGroupDao(instance: ZSDatabase_Impl): BookGroupDao_Impl {
            return BookGroupDao_Impl(instance)
        }

        private fun createBookHighlightDao(instance: ZSDatabase_Impl): BookHighlightDao_Impl {
            return BookHighlightDao_Impl(instance)
        }

        private fun createBookHighlightTagDao(instance: ZSDatabase_Impl): BookHighlightTagDao_Impl {
            return BookHighlightTagDao_Impl(instance)
        }

        private fun createBookTagDao(instance: ZSDatabase_Impl): BookTagDao_Impl {
            return BookTagDao_Impl(instance)
        }

        private fun createCookieDao(instance: ZSDatabase_Impl): CookieDao_Impl {
            return CookieDao_Impl(instance)
        }

        private fun createDownloadRecordDao(instance: ZSDatabase_Impl): DownloadRecordDao_Impl {
            return DownloadRecordDao_Impl(instance)
        }

        private fun createDownloadTaskDao(instance: ZSDatabase_Impl): DownloadTaskDao_Impl {
            return DownloadTaskDao_Impl(instance)
        }

        private fun createFontDao(instance: ZSDatabase_Impl): FontDao_Impl {
            return FontDao_Impl(instance)
        }

        private fun createIdeaDraftDao(instance: ZSDatabase_Impl): IdeaDraftDao_Impl {
            return IdeaDraftDao_Impl(instance)
        }

        private fun createReadDailyDao(instance: ZSDatabase_Impl): ReadDailyDao_Impl {
            return ReadDailyDao_Impl(instance)
        }

        private fun createReadRecordDao(instance: ZSDatabase_Impl): ReadRecordDao_Impl {
            return ReadRecordDao_Impl(instance)
        }

        private fun createSaveLocalRecordDao(instance: ZSDatabase_Impl): SaveLocalRecordDao_Impl {
            return SaveLocalRecordDao_Impl(instance)
        }

        private fun createSearchKeywordDao(instance: ZSDatabase_Impl): SearchKeywordDao_Impl {
            return SearchKeywordDao_Impl(instance)
        }

        private fun createSyncDirtyDao(instance: ZSDatabase_Impl): SyncDirtyDao_Impl {
            return SyncDirtyDao_Impl(instance)
        }

        private fun createSyncTimeDao(instance: ZSDatabase_Impl): SyncTimeDao_Impl {
            return SyncTimeDao_Impl(instance)
        }

        private fun createWebsiteHistoryDao(instance: ZSDatabase_Impl): WebsiteHistoryDao_Impl {
            return WebsiteHistoryDao_Impl(instance)
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so two threads that first ask for the same DAO
     * together still get one shared object. The lambda captures `this` but runs only when the
     * value is first read, after construction has finished.
     */
    private val _syncDirtyDao: Lazy<SyncDirtyDao_Impl> = lazy { createSyncDirtyDao(this) }

    private val _bookDao: Lazy<BookDao_Impl> = lazy { createBookDao(this) }

    private val _bookGroupDao: Lazy<BookGroupDao_Impl> = lazy { createBookGroupDao(this) }

    private val _bookHighlightDao: Lazy<BookHighlightDao_Impl> = lazy { createBookHighlightDao(this) }

    private val _bookHighlightTagDao: Lazy<BookHighlightTagDao_Impl> = lazy { createBookHighlightTagDao(this) }

    private val _bookTagDao: Lazy<BookTagDao_Impl> = lazy { createBookTagDao(this) }

    private val _bookBookmarkDao: Lazy<BookBookmarkDao_Impl> = lazy { createBookBookmarkDao(this) }

    private val _readRecordDao: Lazy<ReadRecordDao_Impl> = lazy { createReadRecordDao(this) }

    private val _readDailyDao: Lazy<ReadDailyDao_Impl> = lazy { createReadDailyDao(this) }

    private val _syncTimeDao: Lazy<SyncTimeDao_Impl> = lazy { createSyncTimeDao(this) }

    private val _bookBackupDao: Lazy<BookBackupDao_Impl> = lazy { createBookBackupDao(this) }

    private val _fontDao: Lazy<FontDao_Impl> = lazy { createFontDao(this) }

    private val _bookChapterDao: Lazy<BookChapterDao_Impl> = lazy { createBookChapterDao(this) }

    private val _ideaDraftDao: Lazy<IdeaDraftDao_Impl> = lazy { createIdeaDraftDao(this) }

    private val _downloadTaskDao: Lazy<DownloadTaskDao_Impl> = lazy { createDownloadTaskDao(this) }

    private val _downloadRecordDao: Lazy<DownloadRecordDao_Impl> = lazy { createDownloadRecordDao(this) }

    /**
     * Backs the property named saveLocalDao further down; the field and property names differ, so
     * search for both when renaming.
     */
    private val _saveLocalRecordDao: Lazy<SaveLocalRecordDao_Impl> = lazy { createSaveLocalRecordDao(this) }

    private val _websiteHistoryDao: Lazy<WebsiteHistoryDao_Impl> = lazy { createWebsiteHistoryDao(this) }

    private val _searchKeywordDao: Lazy<SearchKeywordDao_Impl> = lazy { createSearchKeywordDao(this) }

    private val _cookieDao: Lazy<CookieDao_Impl> = lazy { createCookieDao(this) }

    /**
     * Room calls this while building the database and uses the returned delegate for opening and
     * schema work; RoomSchemaCallback receives this database so it can reach members such as
     * initInvalidationTracker.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        return RoomSchemaCallback(this)
    }

    /**
     * Lets the schema callback, which is not a RoomDatabase, start change tracking on open.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * Empties every listed table without dropping it. The leading true tells Room the schema has
     * foreign keys. For example, a schema with zs_book and zs_book_chapter rows ends with both
     * tables present but holding zero rows.
     */
    override fun clearAllTables() {
        performClear(true, "zs_sync_dirty", "zs_book", "zs_book_group", "zs_book_highlight", "zs_book_highlight_tag", "zs_book_tag",
            "zs_book_bookmark", "zs_read_record", "zs_read_daily", "zs_sync_time", "zs_book_backup", "zs_font", "zs_book_chapter",
            "zs_idea_draft", "zs_download_task", "zs_download_record", "zs_save_local_record", "zs_search_keyword", "zs_website_history",
            "cookies")
    }

    /**
     * Room's tracker watches these twenty tables so that observers of a table learn when writes
     * change it. The two empty maps declare no shadow tables and no views, so only writes to the
     * named tables themselves cause notifications.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(this, linkedMapOf(), linkedMapOf(), "zs_sync_dirty", "zs_book", "zs_book_group", "zs_book_highlight", "zs_book_highlight_tag",
            "zs_book_tag", "zs_book_bookmark", "zs_read_record", "zs_read_daily", "zs_sync_time", "zs_book_backup", "zs_font",
            "zs_book_chapter", "zs_idea_draft", "zs_download_task", "zs_download_record", "zs_save_local_record", "zs_search_keyword",
            "zs_website_history", "cookies")
    }

    /**
     * Declares no automatic migrations. Any schema version change must therefore be covered by
     * migrations supplied another way, or Room will not find a path between versions.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * No AutoMigrationSpec classes are required, which matches the empty migration list above;
     * returning a spec here without a matching migration would make Room expect a spec instance
     * the builder never needs.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf<KClass<out AutoMigrationSpec>>()
    }

    /**
     * Maps each DAO interface to the converter classes its implementation declares, twenty entries
     * in all. Room checks these against the converters given to the builder, so a DAO whose list
     * names a converter that was not supplied fails when that DAO is created.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return mapOf(
            SyncDirtyDao::class to SyncDirtyDao_Impl.getRequiredConverters(),
            BookDao::class to BookDao_Impl.getRequiredConverters(),
            BookGroupDao::class to BookGroupDao_Impl.getRequiredConverters(),
            BookHighlightDao::class to BookHighlightDao_Impl.getRequiredConverters(),
            BookHighlightTagDao::class to BookHighlightTagDao_Impl.getRequiredConverters(),
            BookTagDao::class to BookTagDao_Impl.getRequiredConverters(),
            BookBookmarkDao::class to BookBookmarkDao_Impl.getRequiredConverters(),
            ReadRecordDao::class to ReadRecordDao_Impl.getRequiredConverters(),
            ReadDailyDao::class to ReadDailyDao_Impl.getRequiredConverters(),
            SyncTimeDao::class to SyncTimeDao_Impl.getRequiredConverters(),
            BookBackupDao::class to BookBackupDao_Impl.getRequiredConverters(),
            FontDao::class to FontDao_Impl.getRequiredConverters(),
            BookChapterDao::class to BookChapterDao_Impl.getRequiredConverters(),
            IdeaDraftDao::class to IdeaDraftDao_Impl.getRequiredConverters(),
            DownloadTaskDao::class to DownloadTaskDao_Impl.getRequiredConverters(),
            DownloadRecordDao::class to DownloadRecordDao_Impl.getRequiredConverters(),
            SaveLocalRecordDao::class to SaveLocalRecordDao_Impl.getRequiredConverters(),
            WebsiteHistoryDao::class to WebsiteHistoryDao_Impl.getRequiredConverters(),
            SearchKeywordDao::class to SearchKeywordDao_Impl.getRequiredConverters(),
            CookieDao::class to CookieDao_Impl.getRequiredConverters(),
        )
    }

    /**
     * Each override below reads the matching lazy field. The first read for a type builds its DAO,
     * and later reads, from any thread, return that same object.
     */
    override val syncDirtyDao: SyncDirtyDao
        get() = _syncDirtyDao.value

    override val bookDao: BookDao
        get() = _bookDao.value

    override val bookGroupDao: BookGroupDao
        get() = _bookGroupDao.value

    override val bookHighlightDao: BookHighlightDao
        get() = _bookHighlightDao.value

    override val bookHighlightTagDao: BookHighlightTagDao
        get() = _bookHighlightTagDao.value

    override val bookTagDao: BookTagDao
        get() = _bookTagDao.value

    override val bookBookmarkDao: BookBookmarkDao
        get() = _bookBookmarkDao.value

    override val readRecordDao: ReadRecordDao
        get() = _readRecordDao.value

    override val readDailyDao: ReadDailyDao
        get() = _readDailyDao.value

    override val syncTimeDao: SyncTimeDao
        get() = _syncTimeDao.value

    override val bookBackupDao: BookBackupDao
        get() = _bookBackupDao.value

    override val fontDao: FontDao
        get() = _fontDao.value

    override val bookChapterDao: BookChapterDao
        get() = _bookChapterDao.value

    override val ideaDraftDao: IdeaDraftDao
        get() = _ideaDraftDao.value

    override val downloadTaskDao: DownloadTaskDao
        get() = _downloadTaskDao.value

    override val downloadRecordDao: DownloadRecordDao
        get() = _downloadRecordDao.value

    /**
     * Exposed as saveLocalDao while its backing field and implementation class use the
     * SaveLocalRecord name.
     */
    override val saveLocalDao: SaveLocalRecordDao
        get() = _saveLocalRecordDao.value

    override val websiteHistoryDao: WebsiteHistoryDao
        get() = _websiteHistoryDao.value

    override val searchKeywordDao: SearchKeywordDao
        get() = _searchKeywordDao.value

    /**
     * Last of the twenty DAO accessors; the cookies table it serves is the only listed table
     * without the zs_ prefix, so name-based filtering on that prefix would skip it.
     */
    override val cookieDao: CookieDao
        get() = _cookieDao.value
}
