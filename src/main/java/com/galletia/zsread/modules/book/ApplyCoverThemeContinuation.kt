/*
 * Works out a cover colour for the book on the IO dispatcher, then publishes a listen theme to the
 * activity unless a newer request has started meanwhile. It uses the default theme when no colour
 * is found. Otherwise it builds a palette from the normalized cover colour against white and wraps
 * it with the current main theme colour. When a book is given, that result is also stored as
 * ThemeResolver's snapshot and snapshotVersion is bumped. The generation check only works if
 * callers pass listenSampleGeneration as it stood when the request began.
 */
package com.galletia.zsread.modules.book

import android.graphics.Color
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeColorWrapper
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.modules.theme.Snapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyCoverThemeContinuation(
    generation: Int,
    audioManagerActivity: AudioManagerActivity,
    book: BookEntity?,
    key: String,
    localCoverExists: Boolean
) {
    val coverColor = withContext(Dispatchers.IO) {
        coverResolveContinuation(audioManagerActivity, book, localCoverExists)
    }
    // A newer request has started meanwhile; drop this result
    if (generation != audioManagerActivity.listenSampleGeneration) {
        return
    }

    if (coverColor == null) {
        val theme = ThemeResolver.defaultTheme(audioManagerActivity.resources)
        audioManagerActivity.publishListenTheme(theme)
        return
    }

    val background = ThemeResolver.normalizeBackground(coverColor)
    val palette = ThemeResolver.buildResolvedColors(background, Color.WHITE)
    val mainColor = ThemeColorManager.getMainColor()
    val resolved = ThemeColorWrapper(palette, mainColor)
    // The snapshot is keyed by book id and key, and the default-theme path above leaves any
    // earlier snapshot as it was.
    if (book != null) {
        ThemeResolver.snapshot = Snapshot(book.id, key, resolved)
        ThemeResolver.snapshotVersion++
    }
    audioManagerActivity.publishListenTheme(resolved)
}
