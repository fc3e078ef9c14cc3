/*
 * Index 0 makes the ReadSettingDialog root fully opaque; any other index inflates and returns a
 * fresh DialogSettingBottomBinding.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.databinding.DialogSettingBottomBinding

class SettingsSheetAction(
    val owner: ReadSettingDialog,
    index: Int
) : () -> Any {
    val mode = index
    override fun invoke(): Any
    = when (mode) {
        0 -> { owner.binding.root.alpha = 1f }
        else -> DialogSettingBottomBinding.inflate(owner.layoutInflater)
    }
}
