/*
 * Adapts ML Kit's task-based download check for one translation model into a suspending Boolean
 * query.
 */
package com.galletia.zsread.modules.book.helper

import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 基于 Google ML Kit [RemoteModelManager] 查询翻译语言模型是否已下载。
 */
class TranslateModelManager(
    val modelManager: RemoteModelManager,
) : BookHelperMarker {

    /**
     * 查询语言 [s] 的翻译模型是否已下载，挂起直到查询任务回调成功或失败。A failed query counts as
     * not downloaded.
     */
    suspend fun awaitModelDownloaded(s: String): Boolean {
        // A new model descriptor is built on every call; nothing is cached between queries.
        val remoteModel = TranslateRemoteModel.Builder(s).build()
        // The comparison with true turns a null task result into false, matching the failure path.
        return suspendCancellableCoroutine { continuation ->
            modelManager.isModelDownloaded(remoteModel)
                .addOnSuccessListener { downloaded -> continuation.resume(downloaded == true) }
                .addOnFailureListener { continuation.resume(false) }
        }
    }
}
