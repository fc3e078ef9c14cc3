/*
 * Keeps the translation languages with their install and enable state, backed by the
 * sp_translate_data preferences. download and uninstall change a model's install flag after the ML
 * Kit call, refreshStatus recomputes both flags for every model, and release closes the cached
 * translators. The client is built from ML Kit's RemoteModelManager on first use.
 */
package com.galletia.zsread.modules.book.helper

import com.blankj.utilcode.util.Utils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import app.prefs.PrefStore
import com.google.android.gms.internal.mlkit_common.q7
import com.google.mlkit.common.model.RemoteModelManager
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translator
import com.galletia.zsread.data.translate.TranslateModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 真正管理模型的引擎
 */
object TranslateModelManager2 : PrefStore("sp_translate_data") {
    /** ML Kit's model manager, made on first use. */
    @JvmField
    val remoteModelManagerLazy: Lazy<Any?> = q7.b(ReaderDependencyFactory(21))

    /**
     * The translation languages offered, Chinese first: zh, en, es, fr, de, ja, ru, each with its
     * own name and its Chinese hint.
     */
    @Suppress("UNCHECKED_CAST")
    val models: List<TranslateModel> by lazy { ReaderDependencyFactory(20).invoke() as List<TranslateModel> }

    /** Open translators by language pair; access under the object's lock. */
    val translators = ConcurrentHashMap<String, Translator>()
    private val client: TranslateModelManager by lazy {
        // Reading the lazy's value here creates the manager the first time the client is needed.
        TranslateModelManager(remoteModelManagerLazy.value as RemoteModelManager)
    }

    suspend fun uninstall(model: TranslateModel) {
        suspendCancellableCoroutine<Unit> { continuation ->
            client.modelManager.deleteDownloadedModel(
                TranslateRemoteModel.Builder(model.mode).build()
            ).apply {
                addOnSuccessListener { continuation.resume(Unit) }
                // A failed delete resumes too, so install is cleared even then.
                addOnFailureListener { continuation.resume(Unit) }
            }
        }
        model.install = false
    }

    suspend fun download(model: TranslateModel): String {
        n0_2.debug("download. language = ${model.mode} ${model.desc}", "TranslateHelper")
        val app = Utils.getApp()
        // The application context goes in as a provider, so the downloader reads it only when it
        // must retry.
        val verifiedModelKey = TranslateDownloader(client) { app }.ensureTranslateModelReady(model.mode)
        // An empty key means the model was not confirmed as downloaded, so install is left as it
        // was.
        if (verifiedModelKey.isEmpty()) {
            I_2.y("download. unverified, language = ", model.mode, "TranslateHelper")
            return ""
        }
        model.install = true
        I_2.y("download. verified, language = ", model.mode, "TranslateHelper")
        return verifiedModelKey
    }

    suspend fun refreshStatus(): List<TranslateModel> {
        models.forEach { model ->
            model.install = client.awaitModelDownloaded(model.mode)
            // Models with mustOpen are always enabled; others read their spKey flag, false when
            // unset.
            model.enable = if (model.mustOpen) true else spu.getBoolean(model.spKey, false)
        }
        return models
    }

    /**
     * 访问Translators必须synchronized
     */
    @Synchronized
    fun closeTranslators() {
        translators.values.forEach {
            // runCatching lets the loop go on when one close throws, so every translator is tried
            // before the map is cleared.
            runCatching { it.close() }
        }
        translators.clear()
    }

    /** Leaving the reading screen closes the open translators. */
    fun release() {
        closeTranslators()
    }
}
