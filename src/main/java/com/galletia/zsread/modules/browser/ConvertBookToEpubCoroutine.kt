/*
 * Hands a download record's file path to BookConvertHelper.transformEpub with false as the flag
 * and returns its Pair unchanged.
 */
package com.galletia.zsread.modules.browser

import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.database.entity.DownloadRecordEntity

internal suspend fun ConvertBookToEpubCoroutine(
    records: DownloadRecordEntity
) : Pair<Boolean, String> {
    return BookConvertHelper.transformEpub(records.path, false)
}
