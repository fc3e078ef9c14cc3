/*
 * Plays one audio file through MediaPlayer and suspends until it ends, resuming true on completion
 * and false on error, failed start or a failed setup step. When the file matches currentPath and
 * no continuation is waiting, it reuses the existing player or a stored pendingResult instead of
 * preparing again. Otherwise it calls stopAll, builds a new player, prepares it synchronously,
 * starts it and passes nextFile to prepareNext. The state shared with the rest of TtsAudioPlayer
 * is currentPlayer, currentPath, pendingResult and pendingContinuation, and onPlaybackFinished
 * delivers each result to the waiting continuation.
 */
package com.galletia.zsread.modules.tts

import android.media.MediaPlayer
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

internal suspend fun TtsAudioPlayer.playFile(file: File, requestedSpeed: Float, nextFile: File?): Boolean {
    // A missing or zero-length file returns false at once and leaves the player state untouched.
    if (!file.isFile || file.length() <= 0) {
        com.google.android.gms.internal.mlkit_language_id_common.I_2.y("play skip empty file=", file.name, "TtsGap")
        return false
    }
    // The requested speed is clamped to the range 0.5 to 2, so 3.0 becomes 2.0. It is stored in
    // speed for the reuse branch.
    val safeSpeed = requestedSpeed.coerceIn(0.5f, 2f)
    speed = safeSpeed

    // 若当前正好为这条 file 配了 nextFile 链式播放（含 pendingResult 已缓存/走完两种子状态），
    // 直接复用 currentPlayer 不重新 setDataSource
    val canChainReuse = currentPath == file.absolutePath && pendingContinuation == null &&
        (currentPlayer != null || pendingResult != null)
    if (canChainReuse) {
        com.google.android.gms.internal.mlkit_language_id_common.I_2.y("play reuse chained file=", file.name, "TtsGap")
        // With no stored result, nextFile is passed to prepareNext here, just as the fresh path
        // does after it starts playback.
        if (pendingResult == null) {
            TtsAudioPlayer.prepareNext(this, nextFile)
        }
        return suspendCancellableCoroutine { continuation ->
            val immediate = pendingResult
            // A stored result means this file already finished before the call. It is cleared so
            // it is delivered only once.
            if (immediate != null) {
                pendingResult = null
                val player = currentPlayer
                // With no player left, the path and next-player state are cleared and the stored
                // result resumes the caller directly.
                if (player == null) {
                    currentPath = null
                    releaseNext()
                    if (continuation.isActive) continuation.resume(immediate)
                    return@suspendCancellableCoroutine
                }
                pendingContinuation = continuation
                onPlaybackFinished(continuation, player, immediate)
                return@suspendCancellableCoroutine
            }
            // Having neither a player nor a stored result resumes false.
            val player = currentPlayer ?: run {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }
            pendingContinuation = continuation
            continuation.invokeOnCancellation { CleanupAction(this, continuation, player, 0)(it) }
            player.setOnCompletionListener { onPlaybackFinished(continuation, player, true) }
            player.setOnErrorListener { _, _, _ ->
                onPlaybackFinished(continuation, player, false)
                true
            }
            // A call to isPlaying that throws counts as not started. A player that is already
            // running only gets the speed reapplied.
            val isStarted = runCatching { player.isPlaying }.getOrDefault(false)
            if (!isStarted) {
                val started = runCatching {
                    TtsAudioPlayer.applySpeed(player, speed)
                    player.start()
                }.isSuccess
                if (!started) onPlaybackFinished(continuation, player, false)
            } else {
                TtsAudioPlayer.applySpeed(player, speed)
            }
        }
    }

    stopAll()
    return suspendCancellableCoroutine { continuation ->
        val player = MediaPlayer()
        currentPlayer = player
        currentPath = file.absolutePath
        // Clearing pendingResult keeps a result from an earlier file from reaching this caller.
        pendingResult = null
        pendingContinuation = continuation
        continuation.invokeOnCancellation { CleanupAction(this, continuation, player, 1)(it) }
        player.setOnCompletionListener {
            onPlaybackFinished(continuation, player, true)
        }
        player.setOnErrorListener { _, what, extra ->
            com.google.android.gms.internal.mlkit_common.n0_2.debug(
                "play prepare fail file=${file.name} err=$what/$extra", "TtsGap"
            )
            onPlaybackFinished(continuation, player, false)
            // Returning true marks the error as handled, so the completion listener is not also
            // invoked.
            true
        }
        // prepare() blocks until the player is ready. Any exception in this block, including one
        // from prepareNext after start, finishes the call with false.
        val ready = runCatching {
            val prepStart = System.currentTimeMillis()
            player.setDataSource(file.absolutePath)
            player.prepare()
            TtsAudioPlayer.applySpeed(player, safeSpeed)
            player.start()
            val prepMs = System.currentTimeMillis() - prepStart
            com.google.android.gms.internal.mlkit_common.n0_2.debug(
                "play start file=${file.name} prepMs=$prepMs speed=$safeSpeed bytes=${file.length()}",
                "TtsGap"
            )
            TtsAudioPlayer.prepareNext(this, nextFile)
        }.exceptionOrNull()
        if (ready != null) {
            com.google.android.gms.internal.mlkit_common.n0_2.debug(
                "play prepare fail file=${file.name} err=${ready.message}", "TtsGap"
            )
            onPlaybackFinished(continuation, player, false)
        }
    }
}
