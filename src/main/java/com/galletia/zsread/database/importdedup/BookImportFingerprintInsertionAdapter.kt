/*
 * Builds and binds the INSERT OR REPLACE statement used by upsert, so a row whose bookId already
 * exists is replaced rather than rejected.
 */
package com.galletia.zsread.database.importdedup

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
internal class BookImportFingerprintInsertionAdapter() : EntityInsertAdapter<BookImportFingerprintEntity>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `zs_book_import_fingerprint` (`bookId`,`sourceContentHash`,`metadataName`,`metadataAuthor`,`metadataExt`) VALUES (?,?,?,?,?)"

  /**
   * Indexes 1 to 5 follow the column list in createQuery; a null hash or extension is bound as SQL
   * NULL, which the metadata lookup treats differently from an empty string.
   */
  public override fun bind(statement: SQLiteStatement, entity: BookImportFingerprintEntity) {
    statement.bindText(1, entity.bookId)
    val _tmpSourceContentHash: String? = entity.sourceContentHash
    if (_tmpSourceContentHash == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpSourceContentHash)
    }
    statement.bindText(3, entity.metadataName)
    statement.bindText(4, entity.metadataAuthor)
    val _tmpMetadataExt: String? = entity.metadataExt
    if (_tmpMetadataExt == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpMetadataExt)
    }
  }
}
