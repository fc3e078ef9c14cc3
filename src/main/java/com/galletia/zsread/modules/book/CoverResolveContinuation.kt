/*
 * Asks ThemeResolver for a cover colour from the book's custom cover, cover and local cover path.
 * When the book is null, both covers go in as null and the path as an empty string.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.theme.ThemeResolver

fun coverResolveContinuation(
    audioManagerActivity: AudioManagerActivity,
    book: BookEntity?,
    localCoverExists: Boolean
): Int? {
    return ThemeResolver.resolveCoverColor(
        audioManagerActivity.resources,
        book?.coverCustom,
        book?.cover,
        book?.localCover ?: "",
        localCoverExists
    )
}
