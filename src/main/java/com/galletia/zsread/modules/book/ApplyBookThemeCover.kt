/*
 * Derives a theme from a book's cover and publishes it as the shared snapshot. The cover color is
 * resolved on the IO dispatcher, and a null color returns early without touching shared state.
 */
package com.galletia.zsread.modules.book

import android.content.res.Resources
import com.google.android.gms.internal.mlkit_common.Z5_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeColorWrapper
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.modules.theme.Snapshot
import color.ColorAlphaHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemeResolver.Companion.applyBookThemeCover(
    requestSerial: Int,
    currentSnapshotVersion: Int,
    book: BookEntity,
    coverKey: String,
    resources: Resources,
    hasLocalCoverFile: Boolean
) {
    val rgb = withContext(Dispatchers.IO) {
        ThemeResolver.resolveCoverColor(resources, book.coverCustom, book.cover, book.localCover, hasLocalCoverFile)
    } ?: return
    // Skip if a newer request or snapshot has superseded this one
    if (requestSerial != Z5_2.a || ThemeResolver.snapshotVersion != currentSnapshotVersion) return

    val bgColor = ThemeResolver.normalizeBackground(rgb)
    val resolvedColors = ThemeResolver.buildResolvedColors(bgColor, -1)
    val mainColor = ThemeColorManager.getMainColor()
    ColorAlphaHelper.calculateLuminance(mainColor)
    // The wrapper pairs the cover-derived colors with the current main color from
    // ThemeColorManager.
    val colorWrapper = ThemeColorWrapper(resolvedColors, mainColor)
    ThemeResolver.snapshot = Snapshot(book.id, coverKey, colorWrapper)
    // The version is bumped after the snapshot is replaced, so any in-flight call that captured
    // the old version drops its result at the check above.
    ThemeResolver.snapshotVersion++
}
