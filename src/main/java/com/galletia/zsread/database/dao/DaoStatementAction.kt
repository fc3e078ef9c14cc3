package com.galletia.zsread.database.dao

import A.e_2
import androidx.sqlite.SQLiteConnection
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.browser.DownloadTaskFragment
import com.galletia.zsread.modules.theme.ThemeCacheManager
import com.galletia.zsread.sync.file.UploadTask
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.MonotonicClock
import com.galletia.zsread.utils.UploadHelper

/**
 * Runs one of several operations, chosen by [operation], with the captured [argument]
 * and the value passed to [invoke].
 */
internal class DaoStatementAction(
    private val argument: String,
    private val operation: Int,
) : (Any?) -> Any? {
    /**
     * The input's meaning depends on the operation: a SQLiteConnection for 0 to 7, a List for 8, a
     * ThemeBackgroundBean for 9, an UploadTask for 10, a String for 11 to 13, and a nullable
     * BookEntity otherwise. A mismatched input throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: Any?): Any? =
        when (operation) {
            0 -> SearchKeywordDao_Impl.runFlowSearch(argument, connection as SQLiteConnection)
            1 -> SearchKeywordDao_Impl.runGetByKeyword(argument, connection as SQLiteConnection)
            2 -> SyncDirtyDao_Impl.runQueryPending(argument, connection as SQLiteConnection)
            3 -> SyncDirtyDao_Impl.runDeleteStrong(argument, connection as SQLiteConnection)
            4 -> SyncTimeDao_Impl.runGetByName(argument, connection as SQLiteConnection)
            // This is the same statement as WebsiteHistoryDao_Impl.removeById, run on a connection
            // the caller provides.
            5 -> {
                val sqlConnection = connection as SQLiteConnection
                val _stmt = sqlConnection.prepare("DELETE FROM zs_website_history WHERE local_id = ?")
                // The finally block closes the statement even when bind or step throws.
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, argument)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            6 -> {
                val sqlConnection = connection as SQLiteConnection
                val _stmt = sqlConnection.prepare("\nSELECT bookId FROM zs_book_import_fingerprint\nWHERE sourceContentHash = ?\nLIMIT 1\n")
                val _result =
                    try {
                        var _argIndex = 1
                        _stmt.bindText(_argIndex, argument)
                        val _tmp =
                            if (_stmt.step()) {
                                if (_stmt.isNull(0)) null else _stmt.getText(0)
                            } else {
                                null
                            }
                        _tmp
                    } finally {
                        _stmt.close()
                    }
                _result
            }

            7 -> {
                val sqlConnection = connection as SQLiteConnection
                val _stmt = sqlConnection.prepare("DELETE FROM zs_book_import_fingerprint WHERE bookId = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, argument)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            8 -> DownloadTaskFragment.setItemsInternal(argument, connection as List<*>)
            9 -> ThemeCacheManager.clear(argument, connection as ThemeBackgroundBean)
            // True only for a task that does not notify on completion and whose book id equals the
            // argument.
            10 ->
                (connection as UploadTask).let { task ->
                    !task.notifyOnComplete && task.book.id == argument
                }

            11 -> {
                // Only the type check matters here. A non-String input throws before anything is
                // stored.
                connection as String
                n0_2.a(argument, "requestToken > request")
                // The upload time and token are written under one lock on UploadHelper, so code
                // holding that lock sees both values change together.
                synchronized(UploadHelper) {
                    SPUser.uploadTimes = MonotonicClock.currentAttachedTarget()
                    SPUser.uploadToken = argument
                }
                Unit
            }

            12 -> {
                val token = connection as String
                // The remote name is given three parts: a fixed prefix, a generated device id and
                // ".jpg". isBook separates avatar uploads from cover uploads.
                UploadHelper.uploadFile(
                    token,
                    e_2.j("avatar/zsread_avatar_", DeviceIdUtils.generateId(), ".jpg"),
                    argument,
                    isBook = false,
                )
            }

            13 -> {
                val token = connection as String
                UploadHelper.uploadFile(
                    token,
                    e_2.j("cover/zsread_book_custom_corver_", DeviceIdUtils.generateId(), ".jpg"),
                    argument,
                    isBook = true,
                )
            }

            // A null entity gives false. 14, 15 and every other unlisted operation value behave
            // the same way.
            14 -> (connection as BookEntity?)?.id == argument
            15 -> (connection as BookEntity?)?.id == argument
            else -> (connection as BookEntity?)?.id == argument
        }
}
