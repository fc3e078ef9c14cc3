/*
 * Shows a confirmation dialog with a message, cancel and confirm buttons, an auth row and a cover
 * image. Fields set before showing are written to the views by applyContent in initViewCreated,
 * and refreshView writes them again after later changes. imageUrl and confirmText read and write
 * coverUrl and successText. The buttons run onCancel or onSuccess and then dismiss.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.WebCoverDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog

class WebCoverDialog : BaseCenterDialog<WebCoverDialogBinding>() {

    val bindingLazy = lazy { WebCoverDialogBinding.inflate(layoutInflater) }

    override val binding: WebCoverDialogBinding
        get() = bindingLazy.value

    var message = ""

    /**
     * A fixed, non-empty text, so the cancel button is always visible.
     */
    val cancelText: String = "取消"

    var successText: String = "确定"

    val authText: String = ""

    @set:JvmName("setCancelableFlag")
    var cancelable = false

    var coverUrl = ""

    /** Set when the dialog offers a picked web image (its url in [imageUrl]) as the cover. */
    var imageMode = false

    /** The offered image: the cover the dialog shows. */
    var imageUrl: String
        get() = coverUrl
        set(value) {
            coverUrl = value
        }

    /** The confirm button's text. */
    var confirmText: String
        get() = successText
        set(value) {
            successText = value
        }

    /** Shows fields changed after the view exists. */
    fun refreshView() = applyContent()

    override fun isCanceledOnTouchOutsideByDefault(): Boolean {
        return cancelable
    }

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets the back key close the dialog whatever the cancelable field says.
        isCancelable = true
        applyContent()

        k4_2.setDebouncedClick(binding.tvCancel, DialogButtonAction(this, 0))

        k4_2.setDebouncedClick(binding.tvSuccess, DialogButtonAction(this, 1))

        k4_2.setDebouncedClick(binding.llAlertAuth, DialogActionHandler(5))
    }

    fun applyContent() {
        binding.tvMessage.setSplitText(message)

        binding.tvCancel.text = cancelText

        // An empty text hides its button; the confirm button below follows the same rule.
        binding.tvCancel.isVisible = cancelText.isNotEmpty()

        binding.tvSuccess.text = successText

        binding.tvSuccess.isVisible = successText.isNotEmpty()

        binding.tvAlertAuth.text = authText

        // Reset on every apply, so refreshView also clears any earlier selection of the auth row.
        binding.llAlertAuth.isSelected = false

        binding.llAlertAuth.isVisible = authText.isNotEmpty()

        binding.ivCover.loadCover(coverUrl, "")
    }

}
