package app.database.schema

import androidx.room.Room
import app.data.room.AddPdfCropMigration
import com.galletia.zsread.database.ZSDatabase
import splitties.init.appCtx

/**
 * Holds the app's one Room database, zsread-sync.db, opened on first use. Its rows carry the user
 * id, so every user shares the file. The database export dumps it with the other zsread-*.db files.
 */
object AppDatabaseHolder {

    const val DATABASE_NAME = "zsread-sync.db"

    @Volatile
    private var database: ZSDatabase? = null

    @JvmStatic
    fun getDatabase(): ZSDatabase {
        database?.let { return it }
        return synchronized(this) {
            database ?: Room.databaseBuilder(appCtx, ZSDatabase::class.java, DATABASE_NAME)
                // Version 2 added zs_book.pdfCrop.
                .addMigrations(AddPdfCropMigration(1, 2))
                .allowMainThreadQueries()
                .build()
                .also { database = it }
        }
    }
}
