/*
 * Makes sure the offline translation model for a language is downloaded, returning the language
 * code on success or an empty string otherwise. The first try goes through the model manager; if
 * it fails, paused DownloadManager jobs for translate models that wait for Wi-Fi or a network are
 * removed, with their entries in the ML Kit preferences file, and the download is tried once more.
 */
package com.galletia.zsread.modules.book.helper

import android.app.DownloadManager
import android.content.Context
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateRemoteModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class TranslateDownloader(
    private val client: TranslateModelManager,
    private val contextProvider: () -> Context
) {
    suspend fun ensureTranslateModelReady(language: String): String {
        if (downloadTranslateModel(language)) {
            return language
        }
        val context = contextProvider()
        // Without a DownloadManager there is nothing to clear, so the call fails with "".
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            ?: return ""
        val retryIds = mutableListOf<Long>()
        val query = DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_PAUSED)
        downloadManager.query(query)?.use { cursor ->
            val idIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
            val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI)
            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            val reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
            // If any needed column is missing, no rows are read and the call ends with "" below.
            if (idIndex < 0 || uriIndex < 0 || statusIndex < 0 || reasonIndex < 0) {
                return@use
            }
            while (cursor.moveToNext()) {
                val uri = cursor.getString(uriIndex)
                val status = cursor.getInt(statusIndex)
                val reason = cursor.getInt(reasonIndex)
                if (uri.isNullOrBlank() || !uri.contains("translate/offline")) {
                    continue
                }
                if (status != DownloadManager.STATUS_PAUSED) {
                    continue
                }
                // Only jobs paused for Wi-Fi or network are cleared; other pause reasons are kept.
                if (reason == DownloadManager.PAUSED_QUEUED_FOR_WIFI || reason == DownloadManager.PAUSED_WAITING_FOR_NETWORK) {
                    retryIds.add(cursor.getLong(idIndex))
                }
            }
        }
        if (retryIds.isEmpty()) {
            return ""
        }
        retryIds.forEach { downloadManager.remove(it) }
        val prefs = context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        var keyChanged = false
        // Any Long preference equal to a removed id is dropped; for a key such as
        // downloading_model_id_abc the hash and begin-time keys ending in abc go too.
        prefs.all.forEach { (key, value) ->
            if (value is Long && retryIds.contains(value)) {
                editor.remove(key)
                keyChanged = true
                val dlId = key.replace("downloading_model_id_", "")
                if (dlId.isNotEmpty()) {
                    editor.remove("downloading_model_hash_$dlId")
                    editor.remove("downloading_begin_time_$dlId")
                }
            }
        }
        if (keyChanged) {
            editor.apply()
        }
        n0_2.debug("download. removed paused translate jobs $retryIds", "TranslateHelper")
        // This second try is the last; its failure also gives "".
        val retryResult = downloadTranslateModel(language)
        return if (retryResult) language else ""
    }

    suspend fun downloadTranslateModel(language: String): Boolean {
        // Both the success and the failure listener resume the coroutine, so a failed download
        // returns false instead of throwing.
        val downloaded = suspendCancellableCoroutine<Boolean> { continuation ->
            val conditions = DownloadConditions.Builder().build()
            client.modelManager.download(TranslateRemoteModel.Builder(language).build(), conditions)
                .addOnSuccessListener {
                    continuation.resume(true)
                }
                .addOnFailureListener {
                    continuation.resume(false)
                }
        }
        if (!downloaded) {
            return false
        }
        // A completed task is then checked by awaitModelDownloaded, whose answer becomes the
        // result.
        return client.awaitModelDownloaded(language)
    }
}
