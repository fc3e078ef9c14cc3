/*
 * Bundles a ZSImageSpan and a RectF; the mutable RectF is held by reference.
 */
package com.galletia.zsread.event.bean

import android.graphics.RectF
import net.nightwhistler.htmlspanner.spans.ZSImageSpan

data class ImagePreviewEvent(val imgSpan: ZSImageSpan, val clickRect: RectF)
