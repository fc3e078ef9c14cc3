/*
 * Sets the activity's main color to the given average color and picks black or white text from its
 * luminance. If tempModel is present and isFirstColor is still false, its font color overrides
 * that choice once. The resulting text color then goes to the preview, the text color picker and
 * the color list.
 */
package com.galletia.zsread.modules.book

import color.ColorAlphaHelper

class ApplyMeanColorTask(
    private val activity: CustomImageActivity,
    private val meanColor: Int
) {
    suspend fun applyColor() {
        activity.selectMainColor = meanColor
        // Dark text on light backgrounds, light text on dark ones
        activity.selectTextColor = when {
            ColorAlphaHelper.calculateLuminance(meanColor) >= 0.5 -> android.graphics.Color.BLACK
            else -> android.graphics.Color.WHITE
        }

        CustomImageActivity.tempModel?.let {
            if (!activity.isFirstColor) {
                activity.isFirstColor = true
                activity.selectTextColor = android.graphics.Color.parseColor(it.fontColor)
            }
        }
        activity.binding.tvPreview.setTextColor(activity.selectTextColor)
        activity.binding.cpColorText.setInitialColor(activity.selectTextColor)
        activity.colorAdapter?.notifyDataSetChanged()
    }
}
