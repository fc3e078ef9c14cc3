package app.data.room

import migration.SchemaMigration
import sqlite.SqlDatabase

class AddPdfCropMigration(
        startVersion: Int,
        endVersion: Int
) : SchemaMigration(startVersion, endVersion) {

    override fun migrate(db: SqlDatabase) {
        // The new column has no default, so existing rows read NULL for pdfCrop.
        db.execSQL("ALTER TABLE zs_book ADD COLUMN pdfCrop TEXT")
    }
}
