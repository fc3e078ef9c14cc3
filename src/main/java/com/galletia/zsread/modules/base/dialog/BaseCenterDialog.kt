/*
 * Base for centred dialogs whose width is a share of the screen width, capped by getMaxWidth, with
 * the height taken from getLayoutHeight. Subclasses override these hooks, and shouldDimBackground
 * chooses a light dim amount.
 */
package com.galletia.zsread.modules.base.dialog

import binding.VBBinding
import app.res.ColorResources

import android.app.Dialog
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup

import com.galletia.zsread.modules.book.fragment.HeaderFooterChoiceDialog

import kotlin.math.min

abstract class BaseCenterDialog<VB : VBBinding> : DialogBase<VB>() {

    /**
     * dialog 最大宽度
     */
    open fun getMaxWidth(): Float {
        return Float.MAX_VALUE
    }

    /**
     * 获取宽度相对于屏幕宽度的比例
     */
    open fun getWidthRatio(): Float = 0.75f

    open fun getLayoutHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun shouldDimBackground(): Boolean = this is HeaderFooterChoiceDialog

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        val d = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(d)
        val width = d.widthPixels.toFloat()

        // A 1080px screen with the default ratio 0.75 gives 810; a subclass cap of 600 would give
        // 600; the Int cast drops any fraction.
        val w = min(width * getWidthRatio(), getMaxWidth()).toInt()

        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        window.setLayout(w, getLayoutHeight())
        if (shouldDimBackground()) {
            window.setBackgroundDrawableResource(ColorResources.translucent_real)
            // The dim amount takes effect only once params is written back below.
            params.dimAmount = 0.1f
        } else {
            window.setBackgroundDrawableResource(ColorResources.translucent_real)
        }

        window.attributes = params
    }
}
