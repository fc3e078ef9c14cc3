/*
 * Runs a no-argument action for BackAndTextColorDialog chosen by type: 0 commits the draft color
 * as the theme and closes, 1 refreshes the preview, and any other type inflates the dialog's
 * binding.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.databinding.DialogBackAndTextColorBinding
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager

// 背景与文字颜色对话框的无参回调，按类型分派
class ColorDialogAction(
    private val owner: BackAndTextColorDialog,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                ZSReadConfig.clearPreviewConfig(false)
                // A single copy serves as both the applied theme and the history entry, and it is
                // taken after the preview config has been cleared.
                val snapshot = owner.draftColor.copy()
                ThemeBookManager.setThemeColor(snapshot)
                ThemeBookManager.saveCustomHistory(snapshot)
                owner.hideSheet(false)
                return Unit
            }
            1 -> {
                owner.refreshPreviewAndHistory()
                return Unit
            }
            else -> return DialogBackAndTextColorBinding.inflate(owner.layoutInflater)
        }
    }
}
