/*
 * Implements the Room database for import fingerprints. The open delegate creates one table with
 * two lookup indexes, checks on open that the stored schema matches what the entity expects, and
 * starts change tracking. The DAO is built lazily on first request and reused afterward. The
 * invalidation tracker and clearAllTables both work on that single table. No type converters or
 * automatic migrations are registered, so a version change relies on the builder's migration
 * settings.
 */
package com.galletia.zsread.database.importdedup

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
public class BookImportDedupDatabase_Impl : BookImportDedupDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first calls still create a single DAO
   * bound to this database.
   */
  private val daoHolder: Lazy<BookImportFingerprintDao> = lazy { BookImportFingerprintDaoImpl(this) }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1, with the identity hash that createAllTables writes into room_master_table;
    // Room compares the stored hash on open to detect a schema that no longer matches.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f885d1c848cbb2a02a70b0a3758f120d", "ee7d3b83a2abcb56f1db10ef9494fb2a") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `zs_book_import_fingerprint` (`bookId` TEXT NOT NULL, `sourceContentHash` TEXT, `metadataName` TEXT NOT NULL, `metadataAuthor` TEXT NOT NULL, `metadataExt` TEXT, PRIMARY KEY(`bookId`))")
        // Non-unique index so findBookIdBySourceContentHash avoids a table scan; NULL hashes are
        // allowed and may repeat across rows.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zs_book_import_fingerprint_sourceContentHash` ON `zs_book_import_fingerprint` (`sourceContentHash`)")
        // Column order matches the WHERE clause of findBookIdByMetadataFingerprint, so the name
        // and author equality tests can use this index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_zs_book_import_fingerprint_metadataName_metadataAuthor_metadataExt` ON `zs_book_import_fingerprint` (`metadataName`, `metadataAuthor`, `metadataExt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room reads the identity hash from the row with the fixed id 42; OR REPLACE keeps a
        // single such row when tables are created again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f885d1c848cbb2a02a70b0a3758f120d')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `zs_book_import_fingerprint`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so that later writes to the fingerprint table are recorded for change
        // observers.
        internalInitInvalidationTracker(connection)
      }

      // Removes FTS sync triggers before a migration; this schema declares no FTS tables, so it
      // has none of its own to remove.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table description column by column and compares it with what SQLite
      // reports. Any difference in type, nullability, primary key or indexes yields an invalid
      // result carrying both descriptions, which Room turns into an error on open.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsZsBookImportFingerprint: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary-key position 1 marks bookId as the only key column; the nullable flags in these
        // entries must agree with the entity's nullable fields or validation fails.
        _columnsZsBookImportFingerprint.put("bookId", TableInfo.Column("bookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZsBookImportFingerprint.put("sourceContentHash", TableInfo.Column("sourceContentHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZsBookImportFingerprint.put("metadataName", TableInfo.Column("metadataName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZsBookImportFingerprint.put("metadataAuthor", TableInfo.Column("metadataAuthor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZsBookImportFingerprint.put("metadataExt", TableInfo.Column("metadataExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZsBookImportFingerprint: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesZsBookImportFingerprint: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesZsBookImportFingerprint.add(TableInfo.Index("index_zs_book_import_fingerprint_sourceContentHash", false, listOf("sourceContentHash"), listOf("ASC")))
        _indicesZsBookImportFingerprint.add(TableInfo.Index("index_zs_book_import_fingerprint_metadataName_metadataAuthor_metadataExt", false, listOf("metadataName", "metadataAuthor", "metadataExt"), listOf("ASC", "ASC", "ASC")))
        val _infoZsBookImportFingerprint: TableInfo = TableInfo("zs_book_import_fingerprint", _columnsZsBookImportFingerprint, _foreignKeysZsBookImportFingerprint, _indicesZsBookImportFingerprint)
        val _existingZsBookImportFingerprint: TableInfo = read(connection, "zs_book_import_fingerprint")
        if (!_infoZsBookImportFingerprint.equals(_existingZsBookImportFingerprint)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |zs_book_import_fingerprint(com.galletia.zsread.database.importdedup.BookImportFingerprintEntity).
              | Expected:
              |""".trimMargin() + _infoZsBookImportFingerprint + """
              |
              | Found:
              |""".trimMargin() + _existingZsBookImportFingerprint)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no FTS shadow tables or views, so the fingerprint table is the only one tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "zs_book_import_fingerprint")
  }

  public override fun clearAllTables() {
    // false means no foreign keys need to be disabled before the rows are deleted.
    performClear(false, "zs_book_import_fingerprint")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters because every column is plain text.
    _typeConvertersMap.put(BookImportFingerprintDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getBookImportFingerprintDao(): BookImportFingerprintDao = daoHolder.value

  /**
   * Lets RoomSchemaCallback, which is not a RoomDatabase, start change tracking on open.
   */
  public fun initInvalidationTracker(connection: SQLiteConnection): Unit = internalInitInvalidationTracker(connection)
}
