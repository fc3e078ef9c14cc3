/*
 * Writes a line-oriented text report of one SQLite database file: its size, last-modified time,
 * user_version and journal_mode, then the schema entries, column info and every row of each user
 * table. dumpDatabase drives the flow, opening the file read-only and calling dumpTableSchema then
 * dumpTableRows for each name from listTables. Those helpers use tableExists, escapeText and
 * columnValueToString to render each value on one line. Exceptions from opening or reading are
 * caught and written as one message line, and the writer is left open for the caller.
 */
package app.dbdump

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.dialog2.ActivityContext
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import java.io.BufferedWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 使用 SQLiteDatabase 只读打开数据库
// 列出所有用户表、索引、触发器
// 输出表结构和全表数据
object DatabaseDumper {

    val dateFormat = SimpleDateFormat("", Locale.US)
    val lastModifiedFormat = SimpleDateFormat("", Locale.US)

    // 转义反斜杠，并去除回车、换行和制表符
    fun escapeText(value: String?): String {
        // Null becomes NULL. Backslashes are doubled and CR, LF and tab are dropped rather than
        // escaped, so a value "a\b" plus a newline renders as "a\\b".
        return (value ?: "NULL")
            .replace("\\", "\\\\")
            .replace("\r", "")
            .replace("\n", "")
            .replace("\t", "")
    }

    // 列出数据库中所有用户表
    fun listTables(db: SQLiteDatabase): List<String> {
        // Names starting with the sqlite_ prefix are internal tables and are skipped; sorting by
        // name keeps the report order stable.
        return db.rawQuery(
            "SELECT name\n" +
                    "FROM sqlite_master\n" +
                    "WHERE type = 'table' AND name NOT LIKE 'sqlite_%'\n" +
                    "ORDER BY name",
            null
        ).use { cursor ->
            o_2.a<String>().apply {
                while (cursor.moveToNext()) {
                    add(cursor.getString(0))
                }
            }.build()
        }
    }

    // 执行标量 SQL 查询并返回结果字符串
    fun queryScalar(db: SQLiteDatabase, sql: String): String {
        // Returns NULL when there is no row or the first column is SQL null; otherwise the value
        // goes through columnValueToString, so a text result such as journal_mode wal comes back
        // quoted as "wal".
        return db.rawQuery(sql, null).use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                "NULL"
            } else {
                cursor.columnValueToString(0)
            }
        }
    }

    // 检查指定表是否存在
    fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
        // The name is bound as a parameter; the result is true only if a matching row exists.
        return db.rawQuery(
            "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1",
            arrayOf(tableName)
        ).use { cursor ->
            cursor.moveToFirst()
        }
    }

    // 将游标中的列值转为字符串
    fun android.database.Cursor.columnValueToString(column: Int): String {
        if (isNull(column)) return "NULL"
        return when (getType(column)) {
            android.database.Cursor.FIELD_TYPE_INTEGER -> getLong(column).toString()
            android.database.Cursor.FIELD_TYPE_FLOAT -> getDouble(column).toString()
            // A null blob is treated as empty, giving size 0 and an empty base64 string.
            android.database.Cursor.FIELD_TYPE_BLOB -> {
                val bytes = getBlob(column) ?: byteArrayOf()
                // NO_WRAP keeps the base64 text free of line breaks so the value stays on one
                // line.
                val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                "\"<BLOB ${bytes.size} bytes base64=$base64>\""
            }
            else -> "\"${escapeText(getString(column))}\""
        }
    }

    // 输出单个数据库的完整 dump 信息
    fun dumpDatabase(
        writer: BufferedWriter,
        context: ActivityContext,
        databaseName: String,
        index: Int,
        total: Int
    ) {
        val dbFile = context.getDatabasePath(databaseName)
        writer.write("")
        // Header line such as "2/5]: notes.db" for index 2 of total 5.
        writer.write("$index/$total]: $databaseName\n")
        // File.length() gives 0 for a missing file, so the size line is still written before the
        // existence check.
        writer.write("${dbFile.length()} bytes\n")
        val lastModified = if (dbFile.exists()) {
            lastModifiedFormat.format(Date(dbFile.lastModified()))
        } else {
            ""
        }
        writer.write("最后修改时间: $lastModified\n")
        // A missing file gets its header lines, a failure line and a blank separator, then stops
        // without opening anything.
        if (!dbFile.exists()) {
            writer.write("读取失败: 数据库文件不存在\n\n")
            return
        }

        // The try expression yields null on success or the caught exception; use closes the
        // database either way, and any output already written before a failure stays in the
        // writer.
        val error: Exception? = try {
            SQLiteDatabase.openDatabase(
                dbFile.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            ).use { db ->
                writer.write("user_version: ${queryScalar(db, "PRAGMA user_version")}\n")
                writer.write("journal_mode: ${queryScalar(db, "PRAGMA journal_mode")}\n")

                val tables = listTables(db)
                writer.write("${tables.size}\n")
                // An empty table list is replaced by one empty string, so the names line is blank
                // instead of missing.
                writer.write(
                    tables.ifEmpty { listOf("") }.joinToString(", ") + "\n"
                )

                for (tableName in tables) {
                    dumpTableSchema(writer, db, tableName)
                    dumpTableRows(writer, db, tableName)
                }
            }
            null
        } catch (e: Exception) {
            e
        }

        if (error != null) {
            // Falls back to the exception class name when the message is null.
            val message = error.message ?: error.javaClass.simpleName
            writer.write("$message\n")
        }

        // Blank line separating this database from the next one in the report.
        writer.write("\n")
    }

    // 输出表结构（表、索引、触发器定义）
    fun dumpTableSchema(writer: BufferedWriter, db: SQLiteDatabase, tableName: String) {
        writer.write("\n--- $tableName")
        // Each table name is checked again here before querying its schema.
        if (!tableExists(db, tableName)) {
            writer.write("")
            return
        }

        // Selects every table, index and trigger attached to the table, ordered table first, then
        // indexes, then triggers, each group by name.
        db.rawQuery(
            "SELECT type, name, sql\n" +
                    "FROM sqlite_master\n" +
                    "WHERE tbl_name = ? AND type IN ('table', 'index', 'trigger')\n" +
                    "ORDER BY CASE type\n" +
                    "    WHEN 'table' THEN 0\n" +
                    "    WHEN 'index' THEN 1\n" +
                    "    ELSE 2\n" +
                    "END, name",
            arrayOf(tableName)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val type = cursor.getString(0)
                val name = cursor.getString(1)
                // Automatic indexes have null sql, so for them only the type and name are written.
                val sql = cursor.getString(2)?.takeIf { it.isNotBlank() }
                writer.write("$type $name")
                if (sql != null) writer.write(": ${escapeText(sql)}")
                writer.write("\n")
            }
        }

        writer.write("")
        // 表名用反引号包裹，内部反引号加倍转义
        db.rawQuery("PRAGMA table_info(`${tableName.replace("`", "``")}`)", null).use { cursor ->
            while (cursor.moveToNext()) {
                // table_info columns are cid, name, type, notnull, dflt_value and pk; the default
                // goes through columnValueToString, so a text default appears quoted and a missing
                // one as NULL.
                writer.write(
                    "${cursor.getLong(0)}, " +
                            "name=${escapeText(cursor.getString(1))}, " +
                            "type=${escapeText(cursor.getString(2))}, " +
                            "notnull=${cursor.getInt(3)}, " +
                            "default=${cursor.columnValueToString(4)}" +
                            "${cursor.getInt(5)}\n"
                )
            }
        }
    }

    // 输出表中的全部行数据
    fun dumpTableRows(writer: BufferedWriter, db: SQLiteDatabase, tableName: String) {
        writer.write("\n--- $tableName")
        if (!tableExists(db, tableName)) {
            writer.write("")
            return
        }

        // The table name is quoted with backticks the same way as for table_info.
        db.rawQuery("SELECT * FROM `${tableName.replace("`", "``")}`", null).use { cursor ->
            writer.write("${cursor.count}\n")
            val columns = cursor.columnNames
            while (cursor.moveToNext()) {
                // Row numbers are 1-based, taken from the cursor position.
                writer.write("  [${cursor.position + 1}] ")
                columns.forEachIndexed { index, column ->
                    if (index > 0) writer.write(", ")
                    // Writes each column as name=value, for example "[1] id=1, title=\"x\"".
                    writer.write("${escapeText(column)}=${cursor.columnValueToString(index)}")
                }
                writer.write("\n")
            }
        }
    }
}
