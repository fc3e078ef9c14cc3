package com.galletia.zsread.database.dao

import androidx.sqlite.SQLiteConnection
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.sync.file.UploadTask
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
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
     * The input's meaning depends on the operation: a String for 11 and 13, and a nullable
     * BookEntity otherwise. A mismatched input throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: Any?): Any? =
        when (operation) {
            11 -> {
                // The input is the token just fetched; it is kept for the next uploads.
                val token = connection as String
                n0_2.debug(argument, "requestToken > request")
                // The upload time and token are written under one lock on UploadHelper, so code
                // holding that lock sees both values change together.
                synchronized(UploadHelper) {
                    SPUser.uploadTimes = OffsetClock.currentTimeMillis()
                    SPUser.uploadToken = token
                }
                Unit
            }

            13 -> {
                val token = connection as String
                UploadHelper.uploadFile(
                    token,
                    "cover/zsread_book_custom_corver_${DeviceIdUtils.generateId()}.jpg",
                    argument,
                    true,
                )
            }

            // A null entity gives false. 14, 15 and every other unlisted operation value behave
            // the same way.
            14 -> (connection as BookEntity?)?.id == argument
            15 -> (connection as BookEntity?)?.id == argument
            else -> (connection as BookEntity?)?.id == argument
        }
}
