/*
 * Base for dialogs that fill the whole screen, with a background drawable that subclasses can swap
 * by overriding getBackgroundRes.
 */
package com.galletia.zsread.modules.base.dialog

import binding.VBBinding
import app.res.ColorResources

import android.app.Dialog
import android.view.WindowManager

abstract class BaseFullDialog<VB : VBBinding> : DialogBase<VB>() {
    open fun getBackgroundRes(): Int{
        return ColorResources.skin_background_fill
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        val params = window!!.attributes
        // Both dimensions match the parent, so the dialog covers the whole window area.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawableResource(getBackgroundRes())
        window.attributes = params
    }

}
