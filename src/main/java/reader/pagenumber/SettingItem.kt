/*
 * Binds each row of the reader's more-settings list to a stored setting in ZSReadConfig or
 * SPSaveUId. Choice rows find their current option by matching the stored value against each
 * option's value. Switch rows turn a stored mode into 1 or 0 for data, and onState writes the
 * matching mode back. items is the adapter's position list, so entry order is row order.
 */
package reader.pagenumber

import app.theme.PageAnimOption
import app.theme.PdfAnimOption
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.book.config.ZSReadConfig
import readmode.ChineseEnvMode
import readmode.NavigateBarMode
import readmode.PageAdjustMode
import readmode.PageDoubleMode
import readmode.PageNumberMode
import readmode.PageVolumeMode
import readmode.PublisherFontMode
import readmode.ScreenTimeoutMode
import readmode.StatusBarMode

/**
 * The rows of the reader's more-settings list (MoreSettingDialogFragment2, MultiItemAdapter type 3).
 * The adapter draws by ordinal: 0, 1, 4 and 7 are choice rows showing the chosen option, 5 opens the
 * click areas, every other row is a switch whose state is the row itself.
 */
enum class SettingItem(val title: String, val subtitle: String = "") : SwitchItem {
    /**
     * Declaration order sets the ordinals the adapter branches on (0, 1, 4, 5, 7), so inserting or
     * reordering entries changes which rows are choices or the click-area row.
     */
    PageAnim("翻页动画"),
    PdfAnim("PDF翻页方式"),
    PageVolume("音量键翻页"),
    StatusBar("隐藏状态栏"),
    ScreenTimeout("屏幕超时"),
    ClickArea("点击区域设置"),
    NavigateBar("隐藏导航栏"),
    ChineseMode("简繁转换"),
    PageNumber("章内页码", "关闭时显示全书页码"),
    PageAdjust("两端对齐"),
    PublisherFont("替换出版方字体", "用阅读字体显示书中自带字体的文字"),
    PageDouble("横屏双页"),
    CjkLineBreak("中日韩文字断行优化");

    /** The chosen option for a choice row; the row itself for a switch row. */
    val switchItem: SwitchItem
        get() = when (this) {
            // A stored value that matches no option falls back to that row's default for display,
            // e.g. a pageAnim matching no PageAnimOption value shows Slide.
            PageAnim -> PageAnimOption.entries.firstOrNull { it.value == ZSReadConfig.pageAnim } ?: PageAnimOption.Slide
            PdfAnim -> PdfAnimOption.entries.firstOrNull { it.value == SPSaveUId.pdfAnimStatus } ?: PdfAnimOption.ScrollH
            ScreenTimeout -> ScreenTimeoutMode.entries.firstOrNull { it.value == ZSReadConfig.screenTimeoutMode } ?: ScreenTimeoutMode.FollowSystem
            ChineseMode -> ChineseEnvMode.entries.firstOrNull { it.value == ZSReadConfig.chineseEnvMode } ?: ChineseEnvMode.None
            else -> this
        }

    /**
     * Choice rows and ClickArea report 0. Each switch reads 1 only when the stored value equals
     * its "on" mode's value, so any other stored number shows as off.
     */
    override val data: Int
        get() = when (this) {
            PageVolume -> if (ZSReadConfig.pageVolumeMode == PageVolumeMode.Open.value) 1 else 0
            StatusBar -> if (ZSReadConfig.hideStatusBar == StatusBarMode.Hide.value) 1 else 0
            NavigateBar -> if (ZSReadConfig.hideNavigateBar == NavigateBarMode.Hide.value) 1 else 0
            PageNumber -> if (ZSReadConfig.pageNumberMode == PageNumberMode.Chapter.value) 1 else 0
            // Here "on" is All, whose value is 0, so a stored 0 checks the switch and a stored 1
            // unchecks it.
            PageAdjust -> if (ZSReadConfig.pageAdjustMode == PageAdjustMode.All.value) 1 else 0
            PublisherFont -> if (ZSReadConfig.replacePublisherFont == PublisherFontMode.Open.value) 1 else 0
            PageDouble -> if (ZSReadConfig.pageDoubleMode == PageDoubleMode.Open.value) 1 else 0
            CjkLineBreak -> if (ZSReadConfig.cjkLineBreakOptimization) 1 else 0
            else -> 0
        }

    /**
     * Any state other than 1 counts as off, and rows without a setting ignore the call. A new
     * switch entry needs a branch both here and in data.
     */
    override fun onState(state: Int) {
        val on = state == 1
        when (this) {
            PageVolume -> ZSReadConfig.pageVolumeMode = (if (on) PageVolumeMode.Open else PageVolumeMode.Close).value
            StatusBar -> ZSReadConfig.hideStatusBar = (if (on) StatusBarMode.Hide else StatusBarMode.Show).value
            NavigateBar -> ZSReadConfig.hideNavigateBar = (if (on) NavigateBarMode.Hide else NavigateBarMode.Show).value
            // Turning the switch off stores All, the whole-book page numbers named in the row's
            // subtitle.
            PageNumber -> ZSReadConfig.pageNumberMode = (if (on) PageNumberMode.Chapter else PageNumberMode.All).value
            PageAdjust -> ZSReadConfig.pageAdjustMode = (if (on) PageAdjustMode.All else PageAdjustMode.None).value
            PublisherFont -> ZSReadConfig.replacePublisherFont = (if (on) PublisherFontMode.Open else PublisherFontMode.Close).value
            PageDouble -> ZSReadConfig.pageDoubleMode = (if (on) PageDoubleMode.Open else PageDoubleMode.Close).value
            CjkLineBreak -> ZSReadConfig.cjkLineBreakOptimization = on
            else -> {}
        }
    }

    companion object {
        /** The rows in list order (the adapter's positions). */
        val items: List<SettingItem> = entries.toList()
    }
}
