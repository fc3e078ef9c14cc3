/*
 * Base for dialogs pinned to the bottom of the screen: when DialogBase calls onDialogCreated, the
 * window gets bottom gravity, spans the full width, wraps its content height and gets a
 * translucent background.
 */
package com.galletia.zsread.modules.base.dialog

import binding.VBBinding
import app.res.ColorResources

import android.app.Dialog
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup

abstract class BaseBottomDialog<VB : VBBinding> : DialogBase<VB>() {

    /**
     * dialog 创建
     */
    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        val d = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(d)

        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        // Writing the attributes back is what makes the new gravity take effect.
        window.attributes = params
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(ColorResources.translucent_real)
    }
}
