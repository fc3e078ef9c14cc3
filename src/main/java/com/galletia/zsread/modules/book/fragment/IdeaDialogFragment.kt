/*
 * Shows a dialog with a highlight's note text and copy, edit and move actions, coloured from
 * ThemeResolver's shifted colours. The text starts from the "message" argument, or is empty when
 * that is absent, and is replaced each time an observed BookHighlightEntity arrives. Both texts go
 * through ChineseConverter. Each action stores a code in result and then runs onSuccess, so the
 * caller reads result inside that callback: 1 copy, 2 edit, 3 move, 4 tap on the message. Copy and
 * move also dismiss the dialog, while edit and message taps leave it open.
 */
package com.galletia.zsread.modules.book.fragment

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.DialogContentIdeaBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.theme.ThemeResolver
import app.ui2.ChineseConverter
import kotlin.jvm.internal.K_2

class IdeaDialogFragment : BaseCenterDialog<DialogContentIdeaBinding>() {
    val messageLazy: Lazy<String> = lazy { arguments?.getString("message") ?: "" }

    /**
     * Stays 0 until an action is clicked, and afterwards keeps the code of the last action.
     */
    var result: Int = 0
    /**
     * Computed once from 320 at construction, and used below as the maximum height of the scroll
     * view.
     */
    val widthDp: Int = j4_2.a(320)
    val bindingLazy: Lazy<DialogContentIdeaBinding> =
            lazy { DialogContentIdeaBinding.inflate(this.layoutInflater) }

    override val binding: DialogContentIdeaBinding
        get() = bindingLazy.value

    override fun isCanceledOnTouchOutsideByDefault(): Boolean {
        return true
    }

    override fun getWidthRatio(): Float {
        return 0.9f
    }

    override fun initViewCreated(view: View, bundle: Bundle?) {
        setCancelable(true)
        val binding = bindingLazy.value
        binding.tvMessage.text = ChineseConverter.convertToCurrentEnv(messageLazy.value)
        // The height is checked in a post callback because a view's height is 0 until it has been
        // laid out. Content taller than the cap is clamped to it.
        binding.svContent.post {
            if (binding.svContent.height > widthDp) {
                binding.svContent.layoutParams.height = widthDp
                binding.svContent.requestLayout()
            }
        }
        k4_2.setDebouncedClick(binding.tvMessage) {
            result = 4
            onSuccess?.run()
        }
        k4_2.setDebouncedClick(binding.ivIdeaMove) {
            result = 3
            onSuccess?.run()
            dismissAllowingStateLoss()
        }
        k4_2.setDebouncedClick(binding.llCopy) {
            result = 1
            onSuccess?.run()
            dismissAllowingStateLoss()
        }
        k4_2.setDebouncedClick(binding.llEdit) {
            result = 2
            onSuccess?.run()
        }
        bindingLazy.value.apply {
            ivIdeaMove.alpha = 0.75f
            k4_2.tintImage(ivIdeaMove, ThemeResolver.shiftedTitleColor)
            k4_2.tintImage(ivIdeaCopy, ThemeResolver.shiftedTitleColor)
            k4_2.tintImage(ivIdeaEdit, ThemeResolver.shiftedTitleColor)
            tvMessage.setTextColor(ThemeResolver.shiftedTitleColor)
            tvIdeaCopy.setTextColor(ThemeResolver.shiftedTitleColor)
            tvIdeaEdit.setTextColor(ThemeResolver.shiftedTitleColor)
            // The safe cast leaves the background unchanged when it is not a GradientDrawable.
            val drawable = llCenterBody.background as? GradientDrawable
            drawable?.setColor(ThemeResolver.shiftedBlockColor)
            viewLine.setBackgroundColor(ThemeResolver.shiftedLineColor)
        }
        // Each emitted entity's remark replaces the message text, overriding the text taken from
        // the argument.
        I_2.e(K_2.a, BookHighlightEntity::class.java, BookHighlightEntity::class.java, "get(...)")
                .observe(this) { entity: BookHighlightEntity ->
                    bindingLazy.value.tvMessage.text = ChineseConverter.convertToCurrentEnv(entity.remark)
                }
    }

    /**
     * Returns false; the colours are applied directly in initViewCreated.
     */
    override fun supportThemeSwitch(): Boolean {
        return false
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        // Width is 90% of the screen, matching getWidthRatio; for example, a 1080 px screen gives
        // 972.
        val displayWidth = ScreenUtils.getScreenWidth() * 0.9f
        window!!.attributes = window.attributes.apply {
            // 48 is Android's Gravity.TOP, so the window sits at the top of the screen, and the
            // height of -2 below is WRAP_CONTENT.
            gravity = 48
        }
        window.setLayout(displayWidth.toInt(), -2)
        window.setBackgroundDrawableResource(R.color.translucent_real)
    }

    companion object {
        const val CALLBACK_INDEX: Int = 0
    }
}
