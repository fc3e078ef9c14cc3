/*
 * Describes the two SQLite schemas Room opens (one for ZSDatabase_Impl, one for
 * BookImportDedupDatabase_Impl) and lets Room create, check, prepare and wipe them. The
 * constructor used sets `variant`, and every override branches on it, so one instance always
 * serves exactly one database. Room supplies the connection to each callback. createAllTables
 * builds a new file and stamps its identity hash into room_master_table. onValidateSchema then
 * compares every table against a hand-built TableInfo, and onOpen finishes setup on each open. The
 * DDL strings, the TableInfo descriptions and the constructor hashes must be changed together, or
 * a database built by this code fails its own validation.
 */
package app.database.schema

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.galletia.zsread.database.ZSDatabase_Impl
import com.galletia.zsread.database.importdedup.BookImportDedupDatabase_Impl

class RoomSchemaCallback : RoomOpenDelegate {
    // 0 = ZSDatabase schema, 1 = BookImportDedupDatabase schema
    val variant: Int
    /**
     * Kept typed as the base class and cast back to the concrete implementation in onOpen, which
     * is the only method here that reads it; the cast matches because each constructor stores the
     * type that pairs with its variant.
     */
    val database: RoomDatabase

    /**
     * Passes schema version 2, then the identity hash and a second hash to Room. The identity hash
     * is the same literal that createAllTables writes into room_master_table for this variant, and
     * Room compares the stored row with it on open. If any table in this schema changes, the
     * version, this literal, the INSERT in createAllTables and validateSchema must all move
     * together.
     */
    constructor(database: ZSDatabase_Impl) : super(2, "84a42fa6dd68967545a72fb44e488226", "63077ea871c2d53b46c636586ffc4161") {
        this.variant = 0
        this.database = database
    }

    /**
     * Passes schema version 1 for the import-dedup database. Its identity hash is the literal that
     * the else branch of createAllTables stores in room_master_table, so editing one without the
     * other makes an existing file look foreign to Room.
     */
    constructor(database: BookImportDedupDatabase_Impl) : super(1, "c5db33af6bdc0dcb5f412a864ffe9b68", "46f99951a0dffd9ef5101d86854210d1") {
        this.variant = 1
        this.database = database
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Room calls this after creating or migrating a file to confirm that the real tables match
     * what the entities expect. A false result carries a text message that Room raises as its
     * error. Variant 0 delegates to validateSchema below; the other variant has only one table, so
     * its check is written inline with the same pattern.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        when (this.variant) {
            0 -> return this.validateSchema(connection)
            else -> {
                // A LinkedHashMap keeps insertion order, so the Expected text in a failure message
                // lists columns in declaration order; map equality itself ignores order, so
                // reordering these puts does not change the result.
                val _columnsBookImportFingerprint: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key, default value and a source marker. Position 1 makes bookId the first and
                // only key column, matching `PRIMARY KEY(bookId)` in the DDL; every other column
                // here uses 0.
                _columnsBookImportFingerprint.put("bookId", TableInfo.Column("bookId", "TEXT", true, 1, null, 1))
                // `false` for not-null matches the DDL, where sourceContentHash is plain `TEXT`
                // without NOT NULL; flipping either side alone makes the comparison fail on every
                // open.
                _columnsBookImportFingerprint.put("sourceContentHash", TableInfo.Column("sourceContentHash", "TEXT", false, 0, null, 1))
                _columnsBookImportFingerprint.put("metadataName", TableInfo.Column("metadataName", "TEXT", true, 0, null, 1))
                _columnsBookImportFingerprint.put("metadataAuthor", TableInfo.Column("metadataAuthor", "TEXT", true, 0, null, 1))
                _columnsBookImportFingerprint.put("metadataExt", TableInfo.Column("metadataExt", "TEXT", false, 0, null, 1))
                // An empty set means the expected table declares no foreign keys; adding a
                // REFERENCES clause to the DDL would also require a matching entry here.
                val _foreignKeysBookImportFingerprint: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesBookImportFingerprint: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                // Index arguments are the index name, the unique flag, the column list and one
                // sort order per column. The name must equal the one in the CREATE INDEX statement
                // exactly, because the read-back table is keyed by the names SQLite reports.
                _indicesBookImportFingerprint.add(TableInfo.Index("index_zs_book_import_fingerprint_sourceContentHash", false, listOf("sourceContentHash"), listOf("ASC")))
                // Column order matters for a composite index: the existing index is read back as
                // metadataName then metadataAuthor, so listing them the other way round would not
                // match even though the set of columns is the same.
                _indicesBookImportFingerprint.add(TableInfo.Index("index_zs_book_import_fingerprint_metadataName_metadataAuthor", false, listOf("metadataName", "metadataAuthor"), listOf("ASC", "ASC")))
                val _infoBookImportFingerprint: TableInfo = TableInfo("zs_book_import_fingerprint", _columnsBookImportFingerprint, _foreignKeysBookImportFingerprint, _indicesBookImportFingerprint)
                // Reads the live definition of the table from the connection; a table that does
                // not exist cannot produce the expected columns, so the comparison below fails
                // rather than passing silently.
                val _existingBookImportFingerprint: TableInfo = read(connection, "zs_book_import_fingerprint")
                // The whole TableInfo is compared at once: the name, the column map, the foreign
                // keys and the indices. For example, if the file had sourceContentHash declared
                // NOT NULL, the column entries would differ on the not-null flag and the method
                // returns false.
                if (!_infoBookImportFingerprint.equals(_existingBookImportFingerprint)) {
                    // The message names the table, then the entity class it maps to, then prints
                    // both descriptions, so a maintainer can diff Expected against Found to see
                    // the mismatched column or index.
                    return RoomOpenDelegate.ValidationResult(false, "zs_book_import_fingerprint(com.galletia.zsread.database.importdedup.BookImportFingerprintEntity).\n Expected:\n" + _infoBookImportFingerprint + "\n Found:\n" + _existingBookImportFingerprint)
                }
                // Reached only when the single table matched; a successful result carries no
                // message.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    /**
     * Runs before migration statements execute. dropFtsSyncTriggers removes the triggers Room uses
     * to keep full-text-search tables in sync, so migrations that alter tables do not trip over
     * them. Both variants take the same action.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        when (this.variant) {
            0 -> dropFtsSyncTriggers(connection)
            else -> dropFtsSyncTriggers(connection)
        }
    }

    /**
     * Builds a new file from scratch. Every statement uses IF NOT EXISTS, so running it against a
     * file where some objects already exist skips those objects instead of failing; it does not
     * alter an existing table whose columns differ, and validation would catch that later.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        when (this.variant) {
            0 -> {
                // AUTOINCREMENT on the INTEGER key makes SQLite hand out ids that are never
                // reused, even after rows are deleted; this is the only table in either schema
                // that declares it.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_sync_dirty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)"
                )
                // Unique index on sync_name: a second row with the same sync_name fails with a
                // constraint error unless the insert asks SQLite to replace or ignore on conflict.
                // The validator expects this index as unique.
                connection.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_zs_sync_dirty_sync_name` ON `zs_sync_dirty` (`sync_name`)"
                )
                // Nullable columns (no NOT NULL) such as remoteId, cover, bookSize and
                // totalReadProgress are listed with not-null false in validateSchema;
                // totalReadProgress is the only REAL column in the table. Any column added here
                // needs a matching TableInfo.Column entry in the same position of meaning, or the
                // check fails.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `resourceId` TEXT, `groupId` TEXT, `remoteGroupId` INTEGER NOT NULL, `name` TEXT NOT NULL, `author` TEXT NOT NULL, `cover` TEXT, `coverCustom` TEXT, `bookExt` TEXT, `bookSize` INTEGER, `bookFileHash` TEXT, `chapter` INTEGER NOT NULL, `chapterName` TEXT NOT NULL, `chapterIndex` INTEGER NOT NULL, `totalReadProgress` REAL, `readTime` INTEGER, `todayReadTime` INTEGER, `lastReadTime` INTEGER, `readDays` INTEGER, `finishReadTime` INTEGER, `readStatus` INTEGER NOT NULL, `manualReading` INTEGER NOT NULL, `onBookWall` INTEGER NOT NULL, `topOptionTime` INTEGER, `sort` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `bookPath` TEXT NOT NULL, `remoteUrl` TEXT, `localCover` TEXT NOT NULL, `bookFrom` INTEGER NOT NULL, `bookFromTag` TEXT, `bookIntro` TEXT, `bookTotalCount` INTEGER NOT NULL, `totalPageProgress` TEXT, `pdfCrop` TEXT, PRIMARY KEY(`id`))"
                )
                // The validator lists this unique index on id by name, so it has to exist
                // alongside the PRIMARY KEY even though both cover the same column; dropping
                // either statement alone breaks validation.
                connection.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_zs_book_id` ON `zs_book` (`id`)"
                )
                // Declares no extra indexes, and the validator expects an empty index set for this
                // table, so an index added here must also be added there.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_group` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `lastReadTime` INTEGER, `display` INTEGER NOT NULL, `topOptionTime` INTEGER, `sort` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // bookId is declared INTEGER NOT NULL with no REFERENCES clause, so SQLite does
                // not tie highlight rows to zs_book rows; deleting a book leaves its highlights in
                // place at the database level.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_highlight` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `chapterName` TEXT NOT NULL, `chapterIndex` INTEGER NOT NULL, `chapterStart` INTEGER NOT NULL, `chapterEnd` INTEGER NOT NULL, `underline` TEXT NOT NULL, `remark` TEXT NOT NULL, `style` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorHex` TEXT, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `bookAuthor` TEXT NOT NULL, `chapterPosition` INTEGER NOT NULL, `hasLabel` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Composite index on (bookId, userId): queries filtering by bookId alone, or by
                // bookId and userId, can use it, while a filter on userId alone cannot use it as a
                // leading column.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_zs_book_highlight_bookId_userId` ON `zs_book_highlight` (`bookId`, `userId`)"
                )
                // Links highlights and tags by TEXT ids, keeping both local and remote ids for
                // each side; no indexes or foreign keys are declared, so nothing in the schema
                // prevents duplicate or dangling links.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_highlight_tag` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, `highlightId` TEXT NOT NULL, `remoteHighlightId` TEXT NOT NULL, `tagId` TEXT NOT NULL, `remoteTagId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Table of tags with an optional description and an ordering column; like the
                // group table it has no indexes beyond the TEXT primary key.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_tag` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `sort` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Shares the chapter and text columns used by the highlight table but has no
                // range, style or color columns; bookId is again INTEGER without a foreign key.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_bookmark` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `chapterName` TEXT NOT NULL, `chapterIndex` INTEGER NOT NULL, `underline` TEXT NOT NULL, `remark` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `chapterPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Same index shape as the highlight table, so bookmark lookups by book (and
                // optionally user) can use it.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_zs_book_bookmark_bookId_userId` ON `zs_book_bookmark` (`bookId`, `userId`)"
                )
                // Here bookId is nullable, unlike the highlight and bookmark tables, and
                // startTime, endTime and readTime may be null while missStaTime may not; the
                // validator mirrors each of these flags.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_read_record` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `bookId` INTEGER, `type` INTEGER NOT NULL, `day` TEXT NOT NULL, `startTime` INTEGER, `missStaTime` INTEGER NOT NULL, `endTime` INTEGER, `readTime` INTEGER, `sourceId` INTEGER, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `keyIndex` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )
                // Stores year, month and week as integers but day as TEXT; done, doneTime and
                // clockTime are all NOT NULL, so callers must supply them when inserting.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_read_daily` (`id` TEXT NOT NULL, `remoteId` INTEGER, `userId` TEXT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `week` INTEGER NOT NULL, `day` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `done` INTEGER NOT NULL, `doneTime` INTEGER NOT NULL, `clockTime` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Small keyed table holding one syncTime per row with a nodeTag; every column is
                // NOT NULL.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_sync_time` (`id` TEXT NOT NULL, `nodeTag` TEXT NOT NULL, `syncTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Pairs a source file path with a backup path under a TEXT key; no indexes.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_backup` (`id` TEXT NOT NULL, `fileSource` TEXT NOT NULL, `fileBackup` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Holds a font name and a file path under a TEXT key; every column is NOT NULL.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_font` (`id` TEXT NOT NULL, `fontName` TEXT NOT NULL, `fontPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // The only foreign key in the schema: bookId is TEXT so it can reference
                // zs_book.id, which is also TEXT. With ON DELETE CASCADE, deleting a book row
                // deletes its chapter rows, but SQLite enforces this only on connections where
                // foreign keys are switched on, which onOpen does for this variant.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_chapter` (`id` TEXT NOT NULL, `bookId` TEXT NOT NULL, `chapterUrl` TEXT NOT NULL, `nextChapterUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `basePath` TEXT NOT NULL, `chapterNo` INTEGER NOT NULL, `chapterLevel` INTEGER NOT NULL, `staIndex` INTEGER, `endIndex` INTEGER, `staBlockId` TEXT, `endBlockId` TEXT, `bodyLinks` TEXT, `parentId` TEXT, `isParent` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `cssHref` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`bookId`) REFERENCES `zs_book`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                // Unique over (bookId, chapterNo): a book may hold each chapter number once. For
                // example, inserting chapterNo 3 twice for the same bookId makes the second insert
                // fail with a constraint error unless it uses a conflict strategy.
                connection.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_zs_book_chapter_bookId_chapterNo` ON `zs_book_chapter` (`bookId`, `chapterNo`)"
                )
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_idea_draft` (`id` TEXT NOT NULL, `bookId` INTEGER NOT NULL, `chapterIndex` INTEGER NOT NULL, `staIndex` INTEGER NOT NULL, `endIndex` INTEGER NOT NULL, `content` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // An INTEGER PRIMARY KEY column in SQLite aliases the rowid; unlike zs_sync_dirty
                // it has no AUTOINCREMENT, so ids of deleted rows may be handed out again.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_download_task` (`id` INTEGER NOT NULL, `bizId` TEXT, `type` INTEGER NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `priority` INTEGER NOT NULL, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Non-unique index on the nullable bizId; several tasks may share a bizId, and
                // rows with null bizId are allowed.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_zs_download_task_bizId` ON `zs_download_task` (`bizId`)"
                )
                // Separate single-column index on type, so filtering by type alone can use an
                // index without involving bizId.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_zs_download_task_type` ON `zs_download_task` (`type`)"
                )
                // originName and parentId carry DEFAULT '' so an INSERT that omits them stores an
                // empty string instead of failing NOT NULL. The validator expects the default
                // written as the two-character SQL literal, so changing the DEFAULT clause here
                // also needs the matching change there.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_download_record` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `originName` TEXT NOT NULL DEFAULT '', `parentId` TEXT NOT NULL DEFAULT '', `path` TEXT NOT NULL, `type` INTEGER NOT NULL, `size` INTEGER NOT NULL, `task` INTEGER NOT NULL, `done` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Four TEXT columns default to the empty string, so rows can be inserted with only
                // id and the two times; the validator expects all four defaults.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_save_local_record` (`id` TEXT NOT NULL, `fileName` TEXT NOT NULL DEFAULT '', `filePath` TEXT NOT NULL DEFAULT '', `fileParent` TEXT NOT NULL DEFAULT '', `taskId` TEXT NOT NULL DEFAULT '', `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
                // Keyed by the search word itself, so each word appears once; usage and
                // lastUseTime are NOT NULL integers.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_search_keyword` (`word` TEXT NOT NULL, `usage` INTEGER NOT NULL, `lastUseTime` INTEGER NOT NULL, PRIMARY KEY(`word`))"
                )
                // Unique index on the primary-key column; the validator lists it by name, so it
                // must stay alongside the PRIMARY KEY.
                connection.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_zs_search_keyword_word` ON `zs_search_keyword` (`word`)"
                )
                // Column names here are snake_case and times are stored as TEXT, unlike the
                // INTEGER times in other tables. The key is local_id, while id and group_id may be
                // null.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_website_history` (`local_id` TEXT NOT NULL, `id` TEXT, `group_id` TEXT, `web_name` TEXT NOT NULL, `web_path` TEXT NOT NULL, `web_desc` TEXT, `icon` TEXT, `sort` INTEGER, `last_visit_time` TEXT NOT NULL, `status` INTEGER, `create_time` TEXT NOT NULL, `update_time` TEXT NOT NULL, PRIMARY KEY(`local_id`))"
                )
                // Stores one cookie string per URL; url is the primary key.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `cookies` (`url` TEXT NOT NULL, `cookie` TEXT NOT NULL, PRIMARY KEY(`url`))"
                )
                // Unique index on url, which the validator expects by name in addition to the
                // primary key.
                connection.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_cookies_url` ON `cookies` (`url`)"
                )
                // Room keeps its identity hash in this table; the column list here is fixed by
                // Room and is not part of the app's own schema.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                )
                // INSERT OR REPLACE keyed by the fixed id overwrites any earlier row, so the table
                // always holds one row for this schema. The literal equals the identity hash
                // passed to the first constructor.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84a42fa6dd68967545a72fb44e488226')"
                )
            }
            else -> {
                // Keyed by bookId; sourceContentHash and metadataExt may be null, while
                // metadataName and metadataAuthor are required, matching the column flags in
                // onValidateSchema.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `zs_book_import_fingerprint` (`bookId` TEXT NOT NULL, `sourceContentHash` TEXT, `metadataName` TEXT NOT NULL, `metadataAuthor` TEXT NOT NULL, `metadataExt` TEXT, PRIMARY KEY(`bookId`))"
                )
                // Non-unique index on the nullable hash column; several books may share a hash,
                // and rows with no hash are allowed.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_zs_book_import_fingerprint_sourceContentHash` ON `zs_book_import_fingerprint` (`sourceContentHash`)"
                )
                // Composite index with metadataName first, matching the column order the validator
                // expects for this index name.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_zs_book_import_fingerprint_metadataName_metadataAuthor` ON `zs_book_import_fingerprint` (`metadataName`, `metadataAuthor`)"
                )
                // Same master table as the other schema, created in this separate database file.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                )
                // Writes the identity hash passed to the second constructor, so Room recognises
                // this file as the import-dedup schema on the next open.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5db33af6bdc0dcb5f412a864ffe9b68')"
                )
            }
        }
    }

    /**
     * Runs each time a connection opens, after creation or validation.
     */
    override fun onOpen(connection: SQLiteConnection) {
        // Each branch casts the stored database to the type its constructor accepted; because only
        // the ZSDatabase_Impl constructor sets variant 0, the casts line up. Both branches start
        // Room's invalidation tracker on this connection so that table changes can be observed.
        when (this.variant) {
            0 -> {
                connection.execSQL("PRAGMA foreign_keys = ON")
                (this.database as ZSDatabase_Impl).initInvalidationTracker(connection)
            }
            else -> {
                (this.database as BookImportDedupDatabase_Impl).initInvalidationTracker(connection)
            }
        }
    }

    /**
     * Drops every app table of the chosen variant; room_master_table is left in place, and each
     * table's indexes go with it. IF EXISTS lets this run on a file where some tables are already
     * gone.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        when (this.variant) {
            0 -> {
                connection.execSQL("DROP TABLE IF EXISTS `zs_sync_dirty`")
                // When foreign keys are on, dropping zs_book first deletes its rows, and the
                // cascade removes the matching zs_book_chapter rows before that table itself is
                // dropped.
                connection.execSQL("DROP TABLE IF EXISTS `zs_book`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_group`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_highlight`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_highlight_tag`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_tag`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_bookmark`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_read_record`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_read_daily`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_sync_time`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_backup`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_font`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_chapter`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_idea_draft`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_download_task`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_download_record`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_save_local_record`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_search_keyword`")
                connection.execSQL("DROP TABLE IF EXISTS `zs_website_history`")
                connection.execSQL("DROP TABLE IF EXISTS `cookies`")
            }
            else -> {
                // The import-dedup file has a single app table, so this is all it drops.
                connection.execSQL("DROP TABLE IF EXISTS `zs_book_import_fingerprint`")
            }
        }
    }

    /**
     * Checks the main schema table by table in the same order as createAllTables. Each block
     * builds the expected columns, foreign keys and indexes, reads the live table and compares.
     * The first mismatch returns at once with its message, so tables after it are not checked in
     * that call.
     */
    private fun validateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Same pattern as every block below: insertion order only affects how the Expected text is
        // printed.
        val _columnsZsSyncDirty: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // Primary-key position 1 with type INTEGER matches `id INTEGER PRIMARY KEY AUTOINCREMENT`;
        // AUTOINCREMENT itself is not part of what is compared.
        _columnsZsSyncDirty.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsZsSyncDirty.put("sync_name", TableInfo.Column("sync_name", "TEXT", true, 0, null, 1))
        _columnsZsSyncDirty.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        _columnsZsSyncDirty.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsSyncDirty: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsSyncDirty: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // `true` marks this index as unique, matching CREATE UNIQUE INDEX; a non-unique index with
        // the same name and column would not match.
        _indicesZsSyncDirty.add(TableInfo.Index("index_zs_sync_dirty_sync_name", true, listOf("sync_name"), listOf("ASC")))
        val _infoZsSyncDirty: TableInfo = TableInfo("zs_sync_dirty", _columnsZsSyncDirty, _foreignKeysZsSyncDirty, _indicesZsSyncDirty)
        val _existingZsSyncDirty: TableInfo = read(connection, "zs_sync_dirty")
        if (!_infoZsSyncDirty.equals(_existingZsSyncDirty)) {
            // Failure text gives the table, its entity class and both descriptions, the same
            // layout used by every later block.
            return RoomOpenDelegate.ValidationResult(false, "zs_sync_dirty(com.galletia.zsread.database.entity.SyncDirtyEntity).\n Expected:\n" + _infoZsSyncDirty + "\n Found:\n" + _existingZsSyncDirty)
        }
        val _columnsZsBook: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // TEXT key at position 1; the entries below follow the DDL column for column, with
        // not-null true exactly where the DDL says NOT NULL.
        _columnsZsBook.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBook.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("resourceId", TableInfo.Column("resourceId", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("groupId", TableInfo.Column("groupId", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("remoteGroupId", TableInfo.Column("remoteGroupId", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("author", TableInfo.Column("author", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("coverCustom", TableInfo.Column("coverCustom", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("bookExt", TableInfo.Column("bookExt", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("bookSize", TableInfo.Column("bookSize", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("bookFileHash", TableInfo.Column("bookFileHash", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("chapterName", TableInfo.Column("chapterName", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("chapterIndex", TableInfo.Column("chapterIndex", "INTEGER", true, 0, null, 1))
        // REAL with not-null false, matching the only REAL column in the DDL.
        _columnsZsBook.put("totalReadProgress", TableInfo.Column("totalReadProgress", "REAL", false, 0, null, 1))
        _columnsZsBook.put("readTime", TableInfo.Column("readTime", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("todayReadTime", TableInfo.Column("todayReadTime", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("lastReadTime", TableInfo.Column("lastReadTime", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("readDays", TableInfo.Column("readDays", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("finishReadTime", TableInfo.Column("finishReadTime", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("readStatus", TableInfo.Column("readStatus", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("manualReading", TableInfo.Column("manualReading", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("onBookWall", TableInfo.Column("onBookWall", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("topOptionTime", TableInfo.Column("topOptionTime", "INTEGER", false, 0, null, 1))
        _columnsZsBook.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("bookPath", TableInfo.Column("bookPath", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("remoteUrl", TableInfo.Column("remoteUrl", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("localCover", TableInfo.Column("localCover", "TEXT", true, 0, null, 1))
        _columnsZsBook.put("bookFrom", TableInfo.Column("bookFrom", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("bookFromTag", TableInfo.Column("bookFromTag", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("bookIntro", TableInfo.Column("bookIntro", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("bookTotalCount", TableInfo.Column("bookTotalCount", "INTEGER", true, 0, null, 1))
        _columnsZsBook.put("totalPageProgress", TableInfo.Column("totalPageProgress", "TEXT", false, 0, null, 1))
        _columnsZsBook.put("pdfCrop", TableInfo.Column("pdfCrop", "TEXT", false, 0, null, 1))
        val _foreignKeysZsBook: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsBook: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Expects the unique index on id in addition to the primary key, matching the CREATE
        // UNIQUE INDEX statement.
        _indicesZsBook.add(TableInfo.Index("index_zs_book_id", true, listOf("id"), listOf("ASC")))
        val _infoZsBook: TableInfo = TableInfo("zs_book", _columnsZsBook, _foreignKeysZsBook, _indicesZsBook)
        val _existingZsBook: TableInfo = read(connection, "zs_book")
        if (!_infoZsBook.equals(_existingZsBook)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book(com.galletia.zsread.database.entity.BookEntity).\n Expected:\n" + _infoZsBook + "\n Found:\n" + _existingZsBook)
        }
        val _columnsZsBookGroup: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookGroup.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBookGroup.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsBookGroup.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsZsBookGroup.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsZsBookGroup.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null, 1))
        _columnsZsBookGroup.put("lastReadTime", TableInfo.Column("lastReadTime", "INTEGER", false, 0, null, 1))
        _columnsZsBookGroup.put("display", TableInfo.Column("display", "INTEGER", true, 0, null, 1))
        _columnsZsBookGroup.put("topOptionTime", TableInfo.Column("topOptionTime", "INTEGER", false, 0, null, 1))
        _columnsZsBookGroup.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, 1))
        _columnsZsBookGroup.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsBookGroup.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsBookGroup.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsBookGroup.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookGroup.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsBookGroup: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // Empty index set: the live table must have no named indexes, so adding one to the DDL
        // alone would fail here.
        val _indicesZsBookGroup: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsBookGroup: TableInfo = TableInfo("zs_book_group", _columnsZsBookGroup, _foreignKeysZsBookGroup, _indicesZsBookGroup)
        val _existingZsBookGroup: TableInfo = read(connection, "zs_book_group")
        if (!_infoZsBookGroup.equals(_existingZsBookGroup)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_group(com.galletia.zsread.database.entity.BookGroupEntity).\n Expected:\n" + _infoZsBookGroup + "\n Found:\n" + _existingZsBookGroup)
        }
        val _columnsZsBookHighlight: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookHighlight.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBookHighlight.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsBookHighlight.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        // INTEGER and not-null true, as in the DDL; this column differs in type from the TEXT id
        // of zs_book.
        _columnsZsBookHighlight.put("bookId", TableInfo.Column("bookId", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("chapterName", TableInfo.Column("chapterName", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlight.put("chapterIndex", TableInfo.Column("chapterIndex", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("chapterStart", TableInfo.Column("chapterStart", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("chapterEnd", TableInfo.Column("chapterEnd", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("underline", TableInfo.Column("underline", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlight.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlight.put("style", TableInfo.Column("style", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("colorHex", TableInfo.Column("colorHex", "TEXT", false, 0, null, 1))
        _columnsZsBookHighlight.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlight.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("bookName", TableInfo.Column("bookName", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlight.put("bookAuthor", TableInfo.Column("bookAuthor", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlight.put("chapterPosition", TableInfo.Column("chapterPosition", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlight.put("hasLabel", TableInfo.Column("hasLabel", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsBookHighlight: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsBookHighlight: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Non-unique, two columns in the order bookId then userId, both ascending.
        _indicesZsBookHighlight.add(TableInfo.Index("index_zs_book_highlight_bookId_userId", false, listOf("bookId", "userId"), listOf("ASC", "ASC")))
        val _infoZsBookHighlight: TableInfo = TableInfo("zs_book_highlight", _columnsZsBookHighlight, _foreignKeysZsBookHighlight, _indicesZsBookHighlight)
        val _existingZsBookHighlight: TableInfo = read(connection, "zs_book_highlight")
        if (!_infoZsBookHighlight.equals(_existingZsBookHighlight)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_highlight(com.galletia.zsread.database.entity.BookHighlightEntity).\n Expected:\n" + _infoZsBookHighlight + "\n Found:\n" + _existingZsBookHighlight)
        }
        val _columnsZsBookHighlightTag: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookHighlightTag.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBookHighlightTag.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsBookHighlightTag.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        // INTEGER bookId alongside TEXT highlight and tag ids, as in the DDL.
        _columnsZsBookHighlightTag.put("bookId", TableInfo.Column("bookId", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("highlightId", TableInfo.Column("highlightId", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("remoteHighlightId", TableInfo.Column("remoteHighlightId", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("tagId", TableInfo.Column("tagId", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("remoteTagId", TableInfo.Column("remoteTagId", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookHighlightTag.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        // No foreign keys are expected, so highlight and tag ids are plain values as far as
        // validation is concerned.
        val _foreignKeysZsBookHighlightTag: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsBookHighlightTag: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsBookHighlightTag: TableInfo = TableInfo("zs_book_highlight_tag", _columnsZsBookHighlightTag, _foreignKeysZsBookHighlightTag, _indicesZsBookHighlightTag)
        val _existingZsBookHighlightTag: TableInfo = read(connection, "zs_book_highlight_tag")
        if (!_infoZsBookHighlightTag.equals(_existingZsBookHighlightTag)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_highlight_tag(com.galletia.zsread.database.entity.BookHighlightTagEntity).\n Expected:\n" + _infoZsBookHighlightTag + "\n Found:\n" + _existingZsBookHighlightTag)
        }
        val _columnsZsBookTag: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookTag.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBookTag.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsBookTag.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsZsBookTag.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsZsBookTag.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsZsBookTag.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, 1))
        _columnsZsBookTag.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsBookTag.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsBookTag.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsBookTag.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookTag.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsBookTag: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsBookTag: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Plain table with no indexes or foreign keys expected.
        val _infoZsBookTag: TableInfo = TableInfo("zs_book_tag", _columnsZsBookTag, _foreignKeysZsBookTag, _indicesZsBookTag)
        val _existingZsBookTag: TableInfo = read(connection, "zs_book_tag")
        if (!_infoZsBookTag.equals(_existingZsBookTag)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_tag(com.galletia.zsread.database.entity.BookTagEntity).\n Expected:\n" + _infoZsBookTag + "\n Found:\n" + _existingZsBookTag)
        }
        val _columnsZsBookBookmark: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookBookmark.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBookBookmark.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsBookBookmark.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsZsBookBookmark.put("bookId", TableInfo.Column("bookId", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("chapter", TableInfo.Column("chapter", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("chapterName", TableInfo.Column("chapterName", "TEXT", true, 0, null, 1))
        _columnsZsBookBookmark.put("chapterIndex", TableInfo.Column("chapterIndex", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("underline", TableInfo.Column("underline", "TEXT", true, 0, null, 1))
        _columnsZsBookBookmark.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, 1))
        _columnsZsBookBookmark.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsBookBookmark.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookBookmark.put("bookName", TableInfo.Column("bookName", "TEXT", true, 0, null, 1))
        _columnsZsBookBookmark.put("chapterPosition", TableInfo.Column("chapterPosition", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsBookBookmark: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsBookBookmark: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Same shape as the highlight index, under the bookmark table's own index name.
        _indicesZsBookBookmark.add(TableInfo.Index("index_zs_book_bookmark_bookId_userId", false, listOf("bookId", "userId"), listOf("ASC", "ASC")))
        val _infoZsBookBookmark: TableInfo = TableInfo("zs_book_bookmark", _columnsZsBookBookmark, _foreignKeysZsBookBookmark, _indicesZsBookBookmark)
        val _existingZsBookBookmark: TableInfo = read(connection, "zs_book_bookmark")
        if (!_infoZsBookBookmark.equals(_existingZsBookBookmark)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_bookmark(com.galletia.zsread.database.entity.BookBookmarkEntity).\n Expected:\n" + _infoZsBookBookmark + "\n Found:\n" + _existingZsBookBookmark)
        }
        val _columnsZsReadRecord: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsReadRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsReadRecord.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsReadRecord.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        // Not-null false, because this table alone allows a null bookId.
        _columnsZsReadRecord.put("bookId", TableInfo.Column("bookId", "INTEGER", false, 0, null, 1))
        _columnsZsReadRecord.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsZsReadRecord.put("day", TableInfo.Column("day", "TEXT", true, 0, null, 1))
        _columnsZsReadRecord.put("startTime", TableInfo.Column("startTime", "INTEGER", false, 0, null, 1))
        // missStaTime is required while the neighbouring time columns are nullable; the flags must
        // match the DDL one by one.
        _columnsZsReadRecord.put("missStaTime", TableInfo.Column("missStaTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadRecord.put("endTime", TableInfo.Column("endTime", "INTEGER", false, 0, null, 1))
        _columnsZsReadRecord.put("readTime", TableInfo.Column("readTime", "INTEGER", false, 0, null, 1))
        _columnsZsReadRecord.put("sourceId", TableInfo.Column("sourceId", "INTEGER", false, 0, null, 1))
        _columnsZsReadRecord.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsReadRecord.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsReadRecord.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsReadRecord.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadRecord.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadRecord.put("keyIndex", TableInfo.Column("keyIndex", "TEXT", true, 0, null, 1))
        val _foreignKeysZsReadRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsReadRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsReadRecord: TableInfo = TableInfo("zs_read_record", _columnsZsReadRecord, _foreignKeysZsReadRecord, _indicesZsReadRecord)
        val _existingZsReadRecord: TableInfo = read(connection, "zs_read_record")
        if (!_infoZsReadRecord.equals(_existingZsReadRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_read_record(com.galletia.zsread.database.entity.ReadRecordEntity).\n Expected:\n" + _infoZsReadRecord + "\n Found:\n" + _existingZsReadRecord)
        }
        val _columnsZsReadDaily: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsReadDaily.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsReadDaily.put("remoteId", TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1))
        _columnsZsReadDaily.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsZsReadDaily.put("year", TableInfo.Column("year", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("month", TableInfo.Column("month", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("week", TableInfo.Column("week", "INTEGER", true, 0, null, 1))
        // day is compared as TEXT even though year, month and week are INTEGER.
        _columnsZsReadDaily.put("day", TableInfo.Column("day", "TEXT", true, 0, null, 1))
        _columnsZsReadDaily.put("readTime", TableInfo.Column("readTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("done", TableInfo.Column("done", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("doneTime", TableInfo.Column("doneTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("clockTime", TableInfo.Column("clockTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null, 1))
        _columnsZsReadDaily.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsReadDaily.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsReadDaily: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsReadDaily: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsReadDaily: TableInfo = TableInfo("zs_read_daily", _columnsZsReadDaily, _foreignKeysZsReadDaily, _indicesZsReadDaily)
        val _existingZsReadDaily: TableInfo = read(connection, "zs_read_daily")
        if (!_infoZsReadDaily.equals(_existingZsReadDaily)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_read_daily(com.galletia.zsread.database.entity.ReadDailyEntity).\n Expected:\n" + _infoZsReadDaily + "\n Found:\n" + _existingZsReadDaily)
        }
        val _columnsZsSyncTime: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsSyncTime.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsSyncTime.put("nodeTag", TableInfo.Column("nodeTag", "TEXT", true, 0, null, 1))
        _columnsZsSyncTime.put("syncTime", TableInfo.Column("syncTime", "INTEGER", true, 0, null, 1))
        _columnsZsSyncTime.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsSyncTime.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsSyncTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsSyncTime: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Five-column table with no indexes or foreign keys expected.
        val _infoZsSyncTime: TableInfo = TableInfo("zs_sync_time", _columnsZsSyncTime, _foreignKeysZsSyncTime, _indicesZsSyncTime)
        val _existingZsSyncTime: TableInfo = read(connection, "zs_sync_time")
        if (!_infoZsSyncTime.equals(_existingZsSyncTime)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_sync_time(com.galletia.zsread.database.entity.SyncTimeEntity).\n Expected:\n" + _infoZsSyncTime + "\n Found:\n" + _existingZsSyncTime)
        }
        val _columnsZsBookBackup: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookBackup.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsBookBackup.put("fileSource", TableInfo.Column("fileSource", "TEXT", true, 0, null, 1))
        _columnsZsBookBackup.put("fileBackup", TableInfo.Column("fileBackup", "TEXT", true, 0, null, 1))
        _columnsZsBookBackup.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookBackup.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsBookBackup: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsBookBackup: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Both path columns are required TEXT.
        val _infoZsBookBackup: TableInfo = TableInfo("zs_book_backup", _columnsZsBookBackup, _foreignKeysZsBookBackup, _indicesZsBookBackup)
        val _existingZsBookBackup: TableInfo = read(connection, "zs_book_backup")
        if (!_infoZsBookBackup.equals(_existingZsBookBackup)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_backup(com.galletia.zsread.database.entity.BookBackupEntity).\n Expected:\n" + _infoZsBookBackup + "\n Found:\n" + _existingZsBookBackup)
        }
        val _columnsZsFont: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsFont.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsFont.put("fontName", TableInfo.Column("fontName", "TEXT", true, 0, null, 1))
        _columnsZsFont.put("fontPath", TableInfo.Column("fontPath", "TEXT", true, 0, null, 1))
        _columnsZsFont.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsFont.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsFont: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsFont: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // No indexes expected beyond the primary key.
        val _infoZsFont: TableInfo = TableInfo("zs_font", _columnsZsFont, _foreignKeysZsFont, _indicesZsFont)
        val _existingZsFont: TableInfo = read(connection, "zs_font")
        if (!_infoZsFont.equals(_existingZsFont)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_font(com.galletia.zsread.database.entity.FontEntity).\n Expected:\n" + _infoZsFont + "\n Found:\n" + _existingZsFont)
        }
        val _columnsZsBookChapter: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsBookChapter.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        // TEXT here, unlike the INTEGER bookId columns elsewhere, because it must match zs_book.id
        // for the foreign key.
        _columnsZsBookChapter.put("bookId", TableInfo.Column("bookId", "TEXT", true, 0, null, 1))
        _columnsZsBookChapter.put("chapterUrl", TableInfo.Column("chapterUrl", "TEXT", true, 0, null, 1))
        _columnsZsBookChapter.put("nextChapterUrl", TableInfo.Column("nextChapterUrl", "TEXT", true, 0, null, 1))
        _columnsZsBookChapter.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsZsBookChapter.put("basePath", TableInfo.Column("basePath", "TEXT", true, 0, null, 1))
        _columnsZsBookChapter.put("chapterNo", TableInfo.Column("chapterNo", "INTEGER", true, 0, null, 1))
        _columnsZsBookChapter.put("chapterLevel", TableInfo.Column("chapterLevel", "INTEGER", true, 0, null, 1))
        // staIndex, endIndex, staBlockId, endBlockId, bodyLinks and parentId are the nullable
        // columns of this table.
        _columnsZsBookChapter.put("staIndex", TableInfo.Column("staIndex", "INTEGER", false, 0, null, 1))
        _columnsZsBookChapter.put("endIndex", TableInfo.Column("endIndex", "INTEGER", false, 0, null, 1))
        _columnsZsBookChapter.put("staBlockId", TableInfo.Column("staBlockId", "TEXT", false, 0, null, 1))
        _columnsZsBookChapter.put("endBlockId", TableInfo.Column("endBlockId", "TEXT", false, 0, null, 1))
        _columnsZsBookChapter.put("bodyLinks", TableInfo.Column("bodyLinks", "TEXT", false, 0, null, 1))
        _columnsZsBookChapter.put("parentId", TableInfo.Column("parentId", "TEXT", false, 0, null, 1))
        _columnsZsBookChapter.put("isParent", TableInfo.Column("isParent", "INTEGER", true, 0, null, 1))
        _columnsZsBookChapter.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookChapter.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        _columnsZsBookChapter.put("cssHref", TableInfo.Column("cssHref", "TEXT", true, 0, null, 1))
        val _foreignKeysZsBookChapter: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns; the order of the two actions is
        // the reverse of the DDL text, where ON UPDATE is written first.
        _foreignKeysZsBookChapter.add(TableInfo.ForeignKey("zs_book", "CASCADE", "NO ACTION", listOf("bookId"), listOf("id")))
        val _indicesZsBookChapter: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Unique over bookId then chapterNo, matching the CREATE UNIQUE INDEX statement.
        _indicesZsBookChapter.add(TableInfo.Index("index_zs_book_chapter_bookId_chapterNo", true, listOf("bookId", "chapterNo"), listOf("ASC", "ASC")))
        val _infoZsBookChapter: TableInfo = TableInfo("zs_book_chapter", _columnsZsBookChapter, _foreignKeysZsBookChapter, _indicesZsBookChapter)
        val _existingZsBookChapter: TableInfo = read(connection, "zs_book_chapter")
        if (!_infoZsBookChapter.equals(_existingZsBookChapter)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_book_chapter(com.galletia.zsread.database.entity.BookChapterEntity).\n Expected:\n" + _infoZsBookChapter + "\n Found:\n" + _existingZsBookChapter)
        }
        val _columnsZsIdeaDraft: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsIdeaDraft.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsIdeaDraft.put("bookId", TableInfo.Column("bookId", "INTEGER", true, 0, null, 1))
        _columnsZsIdeaDraft.put("chapterIndex", TableInfo.Column("chapterIndex", "INTEGER", true, 0, null, 1))
        _columnsZsIdeaDraft.put("staIndex", TableInfo.Column("staIndex", "INTEGER", true, 0, null, 1))
        _columnsZsIdeaDraft.put("endIndex", TableInfo.Column("endIndex", "INTEGER", true, 0, null, 1))
        _columnsZsIdeaDraft.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsZsIdeaDraft.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsIdeaDraft.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsIdeaDraft: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsIdeaDraft: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Stores a text range by chapterIndex, staIndex and endIndex, all required, with no
        // indexes.
        val _infoZsIdeaDraft: TableInfo = TableInfo("zs_idea_draft", _columnsZsIdeaDraft, _foreignKeysZsIdeaDraft, _indicesZsIdeaDraft)
        val _existingZsIdeaDraft: TableInfo = read(connection, "zs_idea_draft")
        if (!_infoZsIdeaDraft.equals(_existingZsIdeaDraft)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_idea_draft(com.galletia.zsread.database.entity.IdeaDraftEntity).\n Expected:\n" + _infoZsIdeaDraft + "\n Found:\n" + _existingZsIdeaDraft)
        }
        val _columnsZsDownloadTask: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // INTEGER key at position 1, matching the rowid-alias primary key in the DDL.
        _columnsZsDownloadTask.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsZsDownloadTask.put("bizId", TableInfo.Column("bizId", "TEXT", false, 0, null, 1))
        _columnsZsDownloadTask.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadTask.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        _columnsZsDownloadTask.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsZsDownloadTask.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadTask.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadTask.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadTask.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsDownloadTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsDownloadTask: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Both download-task indexes are non-unique and single-column; they are separate entries,
        // so removing one from the DDL fails only that entry.
        _indicesZsDownloadTask.add(TableInfo.Index("index_zs_download_task_bizId", false, listOf("bizId"), listOf("ASC")))
        _indicesZsDownloadTask.add(TableInfo.Index("index_zs_download_task_type", false, listOf("type"), listOf("ASC")))
        val _infoZsDownloadTask: TableInfo = TableInfo("zs_download_task", _columnsZsDownloadTask, _foreignKeysZsDownloadTask, _indicesZsDownloadTask)
        val _existingZsDownloadTask: TableInfo = read(connection, "zs_download_task")
        if (!_infoZsDownloadTask.equals(_existingZsDownloadTask)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_download_task(com.galletia.zsread.database.entity.DownloadTaskEntity).\n Expected:\n" + _infoZsDownloadTask + "\n Found:\n" + _existingZsDownloadTask)
        }
        val _columnsZsDownloadRecord: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsDownloadRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsZsDownloadRecord.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        _columnsZsDownloadRecord.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        // The expected default is the SQL literal for an empty string, quotes included, which is
        // how SQLite reports `DEFAULT ''`; a column created without the DEFAULT clause would
        // report no default and fail.
        _columnsZsDownloadRecord.put("originName", TableInfo.Column("originName", "TEXT", true, 0, "''", 1))
        _columnsZsDownloadRecord.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, "''", 1))
        _columnsZsDownloadRecord.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsZsDownloadRecord.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadRecord.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadRecord.put("task", TableInfo.Column("task", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadRecord.put("done", TableInfo.Column("done", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadRecord.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsDownloadRecord.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsDownloadRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsDownloadRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsDownloadRecord: TableInfo = TableInfo("zs_download_record", _columnsZsDownloadRecord, _foreignKeysZsDownloadRecord, _indicesZsDownloadRecord)
        val _existingZsDownloadRecord: TableInfo = read(connection, "zs_download_record")
        if (!_infoZsDownloadRecord.equals(_existingZsDownloadRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_download_record(com.galletia.zsread.database.entity.DownloadRecordEntity).\n Expected:\n" + _infoZsDownloadRecord + "\n Found:\n" + _existingZsDownloadRecord)
        }
        val _columnsZsSaveLocalRecord: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsZsSaveLocalRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        // All four file columns expect the same empty-string default as in the DDL.
        _columnsZsSaveLocalRecord.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, "''", 1))
        _columnsZsSaveLocalRecord.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, "''", 1))
        _columnsZsSaveLocalRecord.put("fileParent", TableInfo.Column("fileParent", "TEXT", true, 0, "''", 1))
        _columnsZsSaveLocalRecord.put("taskId", TableInfo.Column("taskId", "TEXT", true, 0, "''", 1))
        _columnsZsSaveLocalRecord.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsZsSaveLocalRecord.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsSaveLocalRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsSaveLocalRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsSaveLocalRecord: TableInfo = TableInfo("zs_save_local_record", _columnsZsSaveLocalRecord, _foreignKeysZsSaveLocalRecord, _indicesZsSaveLocalRecord)
        val _existingZsSaveLocalRecord: TableInfo = read(connection, "zs_save_local_record")
        if (!_infoZsSaveLocalRecord.equals(_existingZsSaveLocalRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_save_local_record(com.galletia.zsread.database.entity.SaveLocalRecordEntity).\n Expected:\n" + _infoZsSaveLocalRecord + "\n Found:\n" + _existingZsSaveLocalRecord)
        }
        val _columnsZsSearchKeyword: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // The key column is the word itself, at primary-key position 1.
        _columnsZsSearchKeyword.put("word", TableInfo.Column("word", "TEXT", true, 1, null, 1))
        _columnsZsSearchKeyword.put("usage", TableInfo.Column("usage", "INTEGER", true, 0, null, 1))
        _columnsZsSearchKeyword.put("lastUseTime", TableInfo.Column("lastUseTime", "INTEGER", true, 0, null, 1))
        val _foreignKeysZsSearchKeyword: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsSearchKeyword: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Unique index on the key column, expected by name.
        _indicesZsSearchKeyword.add(TableInfo.Index("index_zs_search_keyword_word", true, listOf("word"), listOf("ASC")))
        val _infoZsSearchKeyword: TableInfo = TableInfo("zs_search_keyword", _columnsZsSearchKeyword, _foreignKeysZsSearchKeyword, _indicesZsSearchKeyword)
        val _existingZsSearchKeyword: TableInfo = read(connection, "zs_search_keyword")
        if (!_infoZsSearchKeyword.equals(_existingZsSearchKeyword)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_search_keyword(com.galletia.zsread.database.entity.SearchKeywordEntity).\n Expected:\n" + _infoZsSearchKeyword + "\n Found:\n" + _existingZsSearchKeyword)
        }
        val _columnsZsWebsiteHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // local_id is the key, while id is nullable TEXT.
        _columnsZsWebsiteHistory.put("local_id", TableInfo.Column("local_id", "TEXT", true, 1, null, 1))
        _columnsZsWebsiteHistory.put("id", TableInfo.Column("id", "TEXT", false, 0, null, 1))
        _columnsZsWebsiteHistory.put("group_id", TableInfo.Column("group_id", "TEXT", false, 0, null, 1))
        _columnsZsWebsiteHistory.put("web_name", TableInfo.Column("web_name", "TEXT", true, 0, null, 1))
        _columnsZsWebsiteHistory.put("web_path", TableInfo.Column("web_path", "TEXT", true, 0, null, 1))
        _columnsZsWebsiteHistory.put("web_desc", TableInfo.Column("web_desc", "TEXT", false, 0, null, 1))
        _columnsZsWebsiteHistory.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, 1))
        _columnsZsWebsiteHistory.put("sort", TableInfo.Column("sort", "INTEGER", false, 0, null, 1))
        // Times in this table are TEXT columns, compared as such.
        _columnsZsWebsiteHistory.put("last_visit_time", TableInfo.Column("last_visit_time", "TEXT", true, 0, null, 1))
        _columnsZsWebsiteHistory.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, 1))
        _columnsZsWebsiteHistory.put("create_time", TableInfo.Column("create_time", "TEXT", true, 0, null, 1))
        _columnsZsWebsiteHistory.put("update_time", TableInfo.Column("update_time", "TEXT", true, 0, null, 1))
        val _foreignKeysZsWebsiteHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesZsWebsiteHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoZsWebsiteHistory: TableInfo = TableInfo("zs_website_history", _columnsZsWebsiteHistory, _foreignKeysZsWebsiteHistory, _indicesZsWebsiteHistory)
        val _existingZsWebsiteHistory: TableInfo = read(connection, "zs_website_history")
        if (!_infoZsWebsiteHistory.equals(_existingZsWebsiteHistory)) {
            return RoomOpenDelegate.ValidationResult(false, "zs_website_history(com.galletia.zsread.database.entity.WebsiteHistoryEntity).\n Expected:\n" + _infoZsWebsiteHistory + "\n Found:\n" + _existingZsWebsiteHistory)
        }
        val _columnsCookies: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsCookies.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
        _columnsCookies.put("cookie", TableInfo.Column("cookie", "TEXT", true, 0, null, 1))
        val _foreignKeysCookies: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesCookies: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Unique index on url, expected by name alongside the primary key.
        _indicesCookies.add(TableInfo.Index("index_cookies_url", true, listOf("url"), listOf("ASC")))
        val _infoCookies: TableInfo = TableInfo("cookies", _columnsCookies, _foreignKeysCookies, _indicesCookies)
        val _existingCookies: TableInfo = read(connection, "cookies")
        if (!_infoCookies.equals(_existingCookies)) {
            return RoomOpenDelegate.ValidationResult(false, "cookies(com.galletia.zsread.database.entity.CookieEntity).\n Expected:\n" + _infoCookies + "\n Found:\n" + _existingCookies)
        }
        // Reached only when every table above matched; success carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
