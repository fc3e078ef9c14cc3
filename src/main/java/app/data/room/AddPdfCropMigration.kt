/*
 * Room migration that adds a nullable text column pdfCrop to zs_book between the given schema
 * versions.
 */
package app.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddPdfCropMigration(
        startVersion: Int,
        endVersion: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Rows that already exist get NULL in pdfCrop, as no default is set.
        db.execSQL("ALTER TABLE zs_book ADD COLUMN pdfCrop TEXT")
    }
}
