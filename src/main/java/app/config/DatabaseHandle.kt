package app.config

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** An open helper for one SQLite database. */
typealias DatabaseHandle = SupportSQLiteOpenHelper
