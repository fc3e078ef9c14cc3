/*
 * Caps the height of a dialog's rvContent list at maxDialogHeight() each time the view tree
 * finishes a layout pass. The kind number picks the binding class the binding is cast to: 0 for
 * group, 1 for group manager, 2 for book select and any other value for website group. The four
 * branches otherwise run the same check.
 */
package com.galletia.zsread.modules.dialog

import android.view.ViewTreeObserver
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import com.galletia.zsread.databinding.DialogBookGroupBinding
import com.galletia.zsread.databinding.DialogBookGroupManagerBinding
import com.galletia.zsread.databinding.DialogBookSelelctBinding
import com.galletia.zsread.databinding.DialogBookWebsiteGroupBinding
import common.maxDialogHeight

class LayoutHeightLimiter(
    private val binding: ViewBinding,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Only a taller list is shrunk. With a cap of 800 px, a 1200 px list is set to 800; on the
     * next pass 800 > 800 is false, so this listener requests no further layout change.
     */
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                // The kind must match the binding passed in; a mismatch throws ClassCastException
                // at this cast.
                binding as DialogBookGroupBinding
                if (binding.rvContent.height > maxDialogHeight()) {
                    binding.rvContent.updateLayoutParams {
                        height = maxDialogHeight()
                    }
                }
            }
            1 -> {
                binding as DialogBookGroupManagerBinding
                if (binding.rvContent.height > maxDialogHeight()) {
                    binding.rvContent.updateLayoutParams {
                        height = maxDialogHeight()
                    }
                }
            }
            2 -> {
                binding as DialogBookSelelctBinding
                if (binding.rvContent.height > maxDialogHeight()) {
                    binding.rvContent.updateLayoutParams {
                        height = maxDialogHeight()
                    }
                }
            }
            else -> {
                binding as DialogBookWebsiteGroupBinding
                if (binding.rvContent.height > maxDialogHeight()) {
                    binding.rvContent.updateLayoutParams {
                        height = maxDialogHeight()
                    }
                }
            }
        }
    }
}
