package app.config

import android.database.sqlite.SQLiteProgram
import app.dispatch.SQLiteProgramWrapper

/**
 * The compiled statement of a query, bound before its cursor is made.
 */
class QueryProgram(delegate: SQLiteProgram) : SQLiteProgramWrapper(delegate)
