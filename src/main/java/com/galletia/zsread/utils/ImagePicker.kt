package com.galletia.zsread.utils

import androidx.fragment.app.FragmentActivity
import app.permission.PermissionUtils

/** Picks an image through the camera / album menu (CoverHelper.showCoverPicker). */
object ImagePicker {
    /**
     * reasons name what the image is for in the permission rationale; callback gets the picked
     * image paths (empty when nothing was picked).
     */
    fun pick(activity: FragmentActivity, reasons: List<String>, showClose: Boolean, callback: (List<String>) -> Unit) {
        CoverHelper.pickImages(activity, PermissionUtils.withReason(reasons.joinToString("、")), showClose, callback)
    }
}
