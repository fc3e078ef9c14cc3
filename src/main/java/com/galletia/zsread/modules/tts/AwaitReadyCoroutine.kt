/*
 * Suspends until the engine's ready deferred completes and returns its value.
 */
package com.galletia.zsread.modules.tts

internal suspend fun TtsEngine.awaitReady() = ready.await()
