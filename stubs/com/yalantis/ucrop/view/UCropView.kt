// Replacement for uCrop (Central has only an old support-library build): the image with the crop frame over it.
package com.yalantis.ucrop.view

import android.content.Context
import android.widget.FrameLayout

class UCropView(context: Context) : FrameLayout(context) {
    val overlayView = OverlayView(context)
    val cropImageView = GestureCropImageView(context, overlayView.cropViewRect)

    init {
        addView(cropImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) cropImageView.fitToFrame()
    }
}
