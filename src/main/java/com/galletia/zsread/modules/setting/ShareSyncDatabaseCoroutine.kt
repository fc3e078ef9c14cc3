/*
 * Writes a plain-text dump of every app database whose name starts with zsread- and ends with .db
 * into the cache directory, then passes the file to shareSyncDatabaseFile. File work runs on
 * Dispatchers.IO. The loading alert is hidden on both the success and failure paths, so the caller
 * is expected to have shown it first. Any exception, including the directory error, ends in a
 * toast showing its message.
 */
package com.galletia.zsread.modules.setting

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.utils.ToastHelper
import app.dbdump.DatabaseDumper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date

suspend fun SettingActivity.shareSyncDatabaseCoroutine() {
    try {
        val file = withContext(Dispatchers.IO) {
            val exportDir = File(activityThis.cacheDir, "sync-database-export")
            // error throws IllegalStateException, which the catch below turns into a toast.
            if (!exportDir.exists() && !exportDir.mkdirs()) {
                error("无法创建导出目录: ${exportDir.absolutePath}")
            }
            val exportedAt = System.currentTimeMillis()
            val exportFile = File(exportDir, "zsread-sync-database-${DatabaseDumper.dateFormat.format(Date(exportedAt))}.txt")
            // Sorting fixes the dump order, so the numbering (for example 1 of 3) stays the same
            // across exports.
            val databaseNames = activityThis
                .databaseList()
                .filter { it.startsWith("zsread-") && it.endsWith(".db") }
                .sorted()

            exportFile.bufferedWriter().use { writer ->
                writer.appendLine("枕上读书 - 同步数据库导出")
                writer.appendLine("导出时间: ${DatabaseDumper.lastModifiedFormat.format(Date(exportedAt))}")
                writer.appendLine("应用版本: 0.0.6 (10006)")
                writer.appendLine("数据库数量: ${databaseNames.size}")
                writer.appendLine("导出范围: 每个 zsread-*.db 中所有用户表的结构与全部数据")
                writer.appendLine()

                if (databaseNames.isEmpty()) {
                    writer.appendLine("未找到 zsread-*.db 数据库。")
                }

                databaseNames.forEachIndexed { index, databaseName ->
                    DatabaseDumper.dumpDatabase(writer, activityThis, databaseName, index + 1, databaseNames.size)
                }
            }
            exportFile
        }
        hideLoadingAlert()
        shareSyncDatabaseFile(file)
    } catch (e: Exception) {
        hideLoadingAlert()
        n0_2.error("", e)
        ToastHelper.showToast("导出同步数据库失败: ${e.message ?: "未知错误"}")
    }
}
