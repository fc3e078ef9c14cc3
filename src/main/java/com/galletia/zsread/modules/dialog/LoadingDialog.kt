/*
 * Message-less counterpart of ImportProgressDialog: it plays the loading Lottie animation in a
 * centered, wrap-content window with a translucent background.
 */
package com.galletia.zsread.modules.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.galletia.zsread.databinding.DialogLoadingAlertBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import app.res.ColorResources

class LoadingDialog : BaseCenterDialog<DialogLoadingAlertBinding>() {

    private val bindingLazy: Lazy<DialogLoadingAlertBinding> = lazy {
        DialogLoadingAlertBinding.inflate(this.layoutInflater)
    }
    override val binding: DialogLoadingAlertBinding
        get() = bindingLazy.value

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lottie resolves this path against the app's assets.
        binding.lavAnim.setAnimation("lottie/lottie_loading.json")
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window!!
        val attributes = window.attributes.apply {
            gravity = Gravity.CENTER
        }
        window.attributes = attributes
        // Wrap-content in both directions sizes the window to the animation view.
        window.setLayout(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(ColorResources.translucent_real)
    }
}
