package com.galletia.zsread.modules.book.model

import app.storage.KeyValueStore

/** The line and paragraph spacing of this preset. */
fun LayoutPreset.spacingFor(): LineParagraph = spacingValues(this)

/** The page margins (vertical, horizontal) of this preset. */
fun LayoutPreset.paddingFor(): PageMargin = paddingValues(this)

/** The range's value for a value an adjust bar committed: snapped to a step and kept in range. */
fun LayoutAdjustRange.valueAt(value: Int): Int = clampToStep(value)

/** A saved custom layout value of the layout store ([default] when none is saved). */
fun Lazy<Any?>.getInt(key: String, default: Int): Int = (value as KeyValueStore).getInt(key, default)
