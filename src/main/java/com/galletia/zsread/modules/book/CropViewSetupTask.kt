/*
 * Once the current fragment has a view, finds its UCropView, stores the crop and image views on
 * the activity and asks for an image ratio refresh. It then pads the preview text to line up with
 * the crop rectangle.
 */
package com.galletia.zsread.modules.book

import com.google.android.gms.internal.mlkit_common.j4_2
import com.yalantis.ucrop.R
import app.res.StringResources

class CropViewSetupTask(private val activity: CustomImageActivity) {
    suspend fun setup() {
        activity.currentFragment?.view?.let { view ->
            activity.uCropView = view.findViewById(R.id.ucrop)
            activity.uCropView?.let {
                val cropViewRect = it.overlayView.cropViewRect
                activity.cropImageView = it.cropImageView
                activity.requestRefreshImageRatio()

                // Padding only grows: with previewPadding 16 and a crop top of 120, pv becomes
                // max(136, pv), so a repeated setup never shrinks it.
                activity.pv = maxOf(activity.previewPadding + cropViewRect.top.toInt(), activity.pv)
                activity.ph = maxOf(activity.previewPadding + cropViewRect.left.toInt(), activity.ph)
                activity.binding.tvPreview.setPadding(activity.ph, activity.pv, activity.ph, activity.pv)
                activity.binding.tvPreview.text = j4_2.f(StringResources.preview_text)
            }
        }
    }
}
