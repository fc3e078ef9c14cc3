/*
 * Bridges a shared color-picker adapter to three hosts picked by mode: 0 and 1 drive the
 * background and text channels of CustomBackTextColorActivity, and any other value drives the text
 * color of CustomImageActivity. Every override casts activity to the host its mode implies, so
 * passing the wrong activity throws ClassCastException. Reads come from the host's draft or
 * selectTextColor. Writes go through applyChannelColor, or update the preview text and picker
 * directly. Deleting and adding a color both open a dialog, and the dialog's success callback does
 * the real work.
 */
package com.galletia.zsread.modules.book

import dispatch.ActionCallback
import com.google.android.gms.internal.mlkit_common.e6_2
import com.galletia.zsread.modules.base.dialog.DialogBase
import com.galletia.zsread.modules.book.adapter.CustomColorAdapter
import com.galletia.zsread.modules.book.fragment.ColorSelectDialog
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.applyTheme

class ColorPickerCallbacks(
    val activity: ReadDerivedActivity<*>,
    val mode: Int,
) : CustomColorAdapter() {
    override fun getSelectedColor(): Int {
        return when (mode) {
            0 -> (activity as CustomBackTextColorActivity).draft.backColorInt
            1 -> (activity as CustomBackTextColorActivity).draft.textColorInt
            else -> (activity as CustomImageActivity).selectTextColor
        }
    }

    /**
     * In the image host the new color is stored first, then pushed to the preview text and the
     * picker's initial color, so both read the stored value.
     */
    override fun onColorSelected(colorInt: Int) {
        when (mode) {
            0 -> (activity as CustomBackTextColorActivity).applyChannelColor(0, colorInt)
            1 -> (activity as CustomBackTextColorActivity).applyChannelColor(1, colorInt)
            else ->
                (activity as CustomImageActivity).apply {
                    selectTextColor = colorInt
                    binding.tvPreview.setTextColor(selectTextColor)
                    binding.cpColorText.setInitialColor(selectTextColor)
                }
        }
    }

    override fun onColorChanged(
        i: Int,
        colorInt: Int,
    ) {
        when (mode) {
            // Removing a history color always goes through a confirmation. The remover carries the
            // color i (ColorLongClickListener passes the color first, then the list position) and
            // the channel index.
            0 ->
                (activity as CustomBackTextColorActivity).confirmDeleteColorHistory(
                    ColorHistoryRemover(activity, i, 0),
                )
            1 ->
                (activity as CustomBackTextColorActivity).confirmDeleteColorHistory(
                    ColorHistoryRemover(activity, i, 1),
                )
            else -> {
                val customImage = activity as CustomImageActivity
                // The image host asks for confirmation too. The color is removed only when the
                // dialog succeeds and runs RemoveColorRunnable with i and colorInt.
                val dialog: ConfirmDialog =
                    DialogManager.showConfirmDialog(
                        customImage.supportFragmentManager,
                        "\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\uff0c\u786e\u5b9a\u8981\u5220\u9664\u8be5\u989c\u8272\u5417\uff1f",
                        "\u5220\u9664",
                        16,
                    )
                // postViewCreated defers theming until the dialog's view has been created.
                dialog.postViewCreated { dialog.applyTheme() }
                dialog.onSuccess = RemoveColorRunnable(i, customImage, colorInt)
            }
        }
    }

    override fun onAddColor() {
        when (mode) {
            0 -> (activity as CustomBackTextColorActivity).openColorPicker(0)
            1 -> (activity as CustomBackTextColorActivity).openColorPicker(1)
            else -> {
                val colorFlag = ColorSelectDialog.DEFAULT_FLAG
                val customImage = activity as CustomImageActivity
                // The dialog starts from the host's current text color, and its success is handled
                // by ActionCallback with the host, the dialog and kind 16.
                val base: DialogBase<*> =
                    e6_2.a(customImage.selectTextColor, customImage.supportFragmentManager, false)
                base.onSuccess = ActionCallback(customImage, base, 16)
            }
        }
    }
}
