/*
 * Bundles an anchor rectangle, flag and optional highlight context for a selection popup.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.RectF

data class SelectionMenuPopupParams(
    val anchorRect: RectF,
    val positive : Boolean,
    val highlightMenuContext: HighlightMenuContext?
)
