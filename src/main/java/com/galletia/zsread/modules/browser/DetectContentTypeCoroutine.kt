/*
 * Guesses the MIME type of a downloaded file from its leading bytes and hands the guess, or the
 * caught error as text, to separate calls tagged requestTransformMode. Nothing is returned.
 */
package com.galletia.zsread.modules.browser

import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.database.entity.DownloadRecordEntity
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.net.URLConnection

internal suspend fun DetectContentTypeCoroutine(
    downloadRecord: DownloadRecordEntity
) {
    // A missing or unreadable file is caught here instead of escaping the coroutine, and use
    // closes the stream on both paths.
    runCatching {
        // The content type guess needs a stream that supports mark/reset.
        BufferedInputStream(FileInputStream(downloadRecord.path)).use {
            // This returns null when no known signature matches, so onSuccess can receive null.
            URLConnection.guessContentTypeFromStream(it)
        }
    }.onSuccess {
        I_2.y("requestTransformMode. type = ", it, "requestTransformMode")
    }.onFailure {
        n0_2.debug("requestTransformMode. error = $it", "requestTransformMode")
    }
}
