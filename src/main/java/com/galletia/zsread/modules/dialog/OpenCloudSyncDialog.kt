/*
 * Bottom dialog asking whether to turn on cloud sync, and it reports true for
 * isCanceledOnTouchOutsideByDefault. initViewCreated wires the open button to
 * CloudSyncOpenListener action 0 and the close button to action 1. It then calls refreshSkinTheme,
 * which recolors the background, divider line, title, description and both buttons from skin
 * colors.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import app.res.ColorResources
import com.galletia.zsread.databinding.DialogOpenCloudSyncBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog

class OpenCloudSyncDialog : BaseBottomDialog<DialogOpenCloudSyncBinding>() {

    private val bindingLazy = q7.b {
        DialogOpenCloudSyncBinding.inflate(layoutInflater)
    }

    override val binding: DialogOpenCloudSyncBinding
        get() = bindingLazy.value

    override fun isCanceledOnTouchOutsideByDefault(): Boolean {
        return true
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the dialog cancelable, so the back button can also close it.
        isCancelable = true
        binding.btnOpenCloudSync.setOnClickListener(CloudSyncOpenListener(this, 0))
        binding.btnClose.setOnClickListener(CloudSyncOpenListener(this, 1))
        // Runs after the listeners are attached, so the colors match the current skin when the
        // dialog first appears.
        refreshSkinTheme()
    }

    override fun refreshSkinTheme() {
        val binding = this.binding
        k4_2.tintBackground(j4_2.c(ColorResources.skin_background_fill), binding.root)
        k4_2.tintBackground(j4_2.c(ColorResources.draw_line), binding.viewDownLine)
        binding.tvOpenCloudTitle.setTextColor(j4_2.c(ColorResources.skin_main_title_color))
        binding.tvOpenCloudDesc.setTextColor(j4_2.c(ColorResources.skin_main_content_color))

        k4_2.tintBackground(j4_2.c(ColorResources.skin_background_rect), binding.btnClose)
        binding.btnClose.setTextColor(j4_2.c(ColorResources.skin_main_title_color))


        // The open button takes its background and text colors from j4_2.e, while every other view
        // uses j4_2.c.
        k4_2.tintBackground(j4_2.e(ColorResources.main_color), binding.btnOpenCloudSync)
        binding.btnOpenCloudSync.setTextColor(j4_2.e(ColorResources.white))
    }
}
