/*
 * Handles clicks in BackAndTextColorDialog, with type choosing the action. The actions are closing
 * with or without animation, switching between the two tabs, applying a tapped preset or the
 * current draft through ThemeBookManager.requestThemeIntercept, and asking for confirmation before
 * clearing the history. Every branch returns Unit.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.book.DialogClickHandler
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.utils.ToastHelper
import intercept.ThemeIntercept
import app.res.StringResources
import app.theme.ThemeColors

// 背景与文字颜色对话框的点击回调，按类型分派
class ColorPanelClickAction(
    private val owner: BackAndTextColorDialog,
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> owner.hideSheet(true)
            1 -> owner.hideSheet(false)
            2 -> {
                // Selects the tab first and then refreshes the picker; type 3 does the same for
                // tab 1.
                owner.selectTab(0)
                owner.refreshPickerColor()
            }
            3 -> {
                owner.selectTab(1)
                owner.refreshPickerColor()
            }
            4 -> {
                // The argument must be a ThemeColors, and any other value makes the cast throw.
                val colors = p1 as ThemeColors
                ThemeBookManager.requestThemeIntercept(owner.activity, ThemeIntercept.of(colors), true, C6.m_2(owner, colors, 16))
            }
            5 -> {
                // A null previewConfig means no draft is pending, so only a toast is shown;
                // otherwise ColorDialogAction type 0 is passed along to commit the draft.
                if (ZSReadConfig.previewConfig == null) {
                    ToastHelper.showToast("当前颜色已设置")
                } else {
                    ThemeBookManager.requestThemeIntercept(owner.activity, ThemeIntercept.of(owner.draftColor), true, ColorDialogAction(owner, 0))
                }
            }
            else -> {
                // A missing adapter or list counts as empty, so the confirm dialog opens only when
                // at least one history item exists.
                val count = owner.colorAdapter?.dataList.orEmpty().size
                if (count > 0) {
                    val manager = owner.parentFragmentManager
                    DialogManager.showConfirmDialog(manager, "删除后无法恢复，确认删除所有历史？", confirmText = "删除").apply {
                        postViewCreated(DialogClickHandler(this, 6))
                    }.onSuccess = PreviewColorTask(owner, 0)
                } else {
                    ToastHelper.showToast(j4_2.f(StringResources.custom_color_history_empty))
                }
            }
        }
        return Unit
    }
}
