/*
 * Click listener for an EditContentDialog whose action picks the behavior: 0 clears the text
 * field, 1 calls onCancel and closes, and any other value submits subtitle.
 */
package com.galletia.zsread.modules.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch

class EditContentClickHandler(
    private val dialog: EditContentDialog,
    private val action: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (action) {
            0 -> dialog.binding.etName.setText("")
            1 -> {
                dialog.onCancel?.run()
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                if (dialog.subtitle.isEmpty()) {
                    ToastHelper.showToast("请输入内容")
                    return
                }
                // saving is set before the coroutine starts, so a second tap returns here instead
                // of launching another check.
                if (dialog.saving) {
                    return
                }
                dialog.saving = true
                // The text is copied before launch; the coroutine runs in the dialog's
                // lifecycleScope and is cancelled with it.
                val subtitle: String = dialog.subtitle
                dialog.lifecycleScope.launch {
                    contentCheckContinuation(subtitle)
                }
            }
        }
    }


}
