/*
 * Lets the reader choose the reading page's background and text colours, shows each choice as a
 * live preview, and saves it only when Done is tapped. The colour being edited is kept in
 * draftColor, and the selected tab decides which half of it the colour wheel changes. Wheel picks
 * and taps on a history entry both update draftColor and then call paintPreview, which pushes the
 * draft into ZSReadConfig's preview and marks it in the history list. Done writes the draft into
 * the saved colours, while Cancel and dismiss clear the preview. refreshPreviewAndHistory resets
 * the draft from the saved colours and reloads up to five history entries.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.databinding.DialogBackAndTextColorBinding
import com.galletia.zsread.modules.book.adapter.BackColorAdapter
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.contrastRatio
import com.skydoves.colorpickerview.listeners.ColorListener
import debuglog.DebugLogger

/** 背景色 + 文字色选择 + 自定义取色面板。 */
class BackAndTextColorDialog : BaseReadMenuFragment<DialogBackAndTextColorBinding>() {
    /**
     * The order is significant: index 0 is the background tab and index 1 is the text tab, the
     * same indices that selectTab and refreshPickerColor use.
     */
    private val tabViews = mutableListOf<TextView>()
    /**
     * The value -1 means no tab is selected yet, so the selectTab(0) call at the end of
     * onFragmentCreated passes the same-tab check; refreshPickerColor does nothing while this is
     * negative.
     */
    var selectedTab = -1
    /**
     * Holds the unsaved pair; each edit builds a new BFColor that keeps whichever half is not
     * being edited.
     */
    var draftColor = BFColor(0, 0)
    var colorAdapter: BackColorAdapter? = null
    /**
     * A callback queued on the colour wheel view; cancelPendingPreview removes it from that view
     * and sets this to null.
     */
    var pendingPreview: PreviewColorTask? = null
    var heldCount = 0

    /**
     * Inflated lazily on first use; the JvmName keeps this property's getter from clashing with
     * the getContentBinding() override below.
     */
    @get:JvmName("contentBindingValue") val contentBinding: DialogBackAndTextColorBinding by lazy {
        DialogBackAndTextColorBinding.inflate(layoutInflater)
    }

    override fun getContentBinding(): DialogBackAndTextColorBinding = contentBinding

    private val layoutIdValue: Int by lazy { R.dimen.read_header_height }

    override fun layoutId(): Int = layoutIdValue
    override fun isActivityActive(): Boolean = false

    override fun onFragmentCreated(root: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f
        // 进入颜色页先清掉旧预览，后面补的快照就是页面真实状态，虽兜住稀奇古怪的状况
        if (ZSReadConfig.previewConfig != null) ZSReadConfig.clearPreviewConfig(false)
        val radius = resources.getDimension(R.dimen.padding_6)

        // 把面板背景设白色。
        val panel = contentBinding.root
        ((panel.background as? LayerDrawable)
            ?.findDrawableByLayerId(R.id.dialog_bg_id) as? GradientDrawable)
            ?.setColor(Color.WHITE)

        // 强制全部写死深黑色，绝不浅色
        k4_2.tintImage(contentBinding.ivReadDown, Color.BLACK)
        k4_2.tintImage(contentBinding.ivColorClear, Color.BLACK)
        contentBinding.tvColorHistory.setTextColor(Color.BLACK)    // 自定义颜色文字颜色为黑色
        contentBinding.tvColorLight.setTextColor(Color.BLACK)      // 自定义颜色文字颜色为黑色
        contentBinding.tvCancel.setTextColor(Color.BLACK)          // 取消按钮颜色为黑色
        contentBinding.tvSuccess.setTextColor(Color.WHITE)         // 完成按钮的文字白色
        // Built in code because the Done button's rounded dark background uses the padding_6
        // dimension as its corner radius.
        val successBg = GradientDrawable().apply {
            setColor(0xFF282829.toInt())
            cornerRadius = radius
        }
        contentBinding.tvSuccess.background = successBg                            // 完成按钮的背景深灰色
        contentBinding.tvColorLight.setText("明暗")
        tabViews.add(contentBinding.tvTabBack)
        tabViews.add(contentBinding.tvTabFont)

        k4_2.setDebouncedClick(contentBinding.ivReadDown) { hideRoot() }
        k4_2.setDebouncedClick(contentBinding.tvCancel) { hideRoot() }
        // Changing the tab moves the wheel to the half now being edited, e.g. on the text tab it
        // shows draftColor.textColorInt.
        k4_2.setDebouncedClick(contentBinding.tvTabBack) {
            selectTab(0)
            refreshPickerColor()
        }
        k4_2.setDebouncedClick(contentBinding.tvTabFont) {
            selectTab(1)
            refreshPickerColor()
        }
        contentBinding.cpColorBody.attachLightSwatch(contentBinding.asColorLight)
        contentBinding.cpColorBody.colorListener = ColorListener { color: Int, fromUser: Boolean ->
            // The wheel's echo of setInitialColor (fromUser false) is no pick (ColorWheelListener's rule).
            if (!fromUser) return@ColorListener
            // Tab 0 replaces the background and keeps the text colour; any other tab replaces the
            // text colour and keeps the background.
            draftColor = if (selectedTab == 0) {
                BFColor(color, draftColor.textColorInt)
            } else {
                BFColor(draftColor.backColorInt, color)
            }
            paintPreview()
        }
        // Five columns, which matches the adapter's spanCount and the take(5) in
        // refreshPreviewAndHistory, so the history fills at most one row.
        contentBinding.rvColorHistory.layoutManager = GridLayoutManager(requireContext(), 5)
        colorAdapter = BackColorAdapter(spanCount = 5, useCard = true).also {
            // A history entry replaces both halves, and then the wheel jumps to the current tab's
            // half; the wheel's echo of that jump arrives with fromUser false and is ignored
            // above.
            it.customCallback = { color ->
                draftColor = BFColor(color.backColorInt, color.textColorInt)
                refreshPickerColor()
                paintPreview()
            }
            contentBinding.rvColorHistory.adapter = it
        }
        // Posted, so the first fill of the draft and history runs on a later main-thread pass
        // rather than inside this setup.
        contentBinding.rvColorHistory.post { refreshPreviewAndHistory() }
        k4_2.setDebouncedClick(contentBinding.tvSuccess) {
            // The preview is cleared before the draft is saved, then styles are requested, and
            // hideRoot clears the preview once more.
            ZSReadConfig.clearPreviewConfig(false)
            ZSReadConfig.backColorInt = draftColor.backColorInt
            ZSReadConfig.textColorInt = draftColor.textColorInt
            ZSReadConfig.requestStyles()
            hideRoot()
        }
        k4_2.setDebouncedClick(contentBinding.ivColorClear) {
            // After clearing, the refresh finds an empty list and hides and disables this icon.
            ThemeBookManager.clearCustomHistory()
            refreshPreviewAndHistory()
        }
        selectTab(0)
    }

    /**
     * Logs only when something was pending or held, but it always resets heldCount and drops the
     * queued callback.
     */
    private fun cancelPendingPreview(reason: String) {
        if (pendingPreview != null || heldCount > 0) {
            val message = "CANCEL reason=" + reason + " held=" + heldCount
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, "PreviewColor", message)
                DebugLogger.logToFile("PreviewColor", "error", message)
            }
        }
        heldCount = 0
        pendingPreview?.let { contentBinding.cpColorBody.removeCallbacks(it) }
        pendingPreview = null
    }

    /**
     * Each colour is masked to 32 bits so it prints as 8 unsigned hex digits, e.g. opaque black
     * -16777216 prints as #FF000000 rather than sign-extended to 16 digits.
     */
    private fun describeDraftColors(): String =
        "back=" + String.format("#%08X", draftColor.backColorInt.toLong() and 0xffffffffL) +
            " text=" + String.format("#%08X", draftColor.textColorInt.toLong() and 0xffffffffL)

    private fun paintPreview() {
        val colors = describeDraftColors()
        // No preview is applied when none is active, the draft equals the saved colours and the
        // theme background is off, because the page already shows those colours; the list
        // selection is still updated.
        if (ZSReadConfig.previewConfig == null && ZSReadConfig.backColorInt == draftColor.backColorInt &&
            ZSReadConfig.textColorInt == draftColor.textColorInt && !ThemeBookManager.isThemeBgStatus
        ) {
            val message = "SKIP sameAsPage " + colors
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, "PreviewColor", message)
                DebugLogger.logToFile("PreviewColor", "error", message)
            }
            colorAdapter?.let {
                it.selectedColor = draftColor.backColorInt
                it.selectedTextColor = draftColor.textColorInt
                it.notifyDataSetChanged()
            }
        } else {
            val message = "PAINT " + colors
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, "PreviewColor", message)
                DebugLogger.logToFile("PreviewColor", "error", message)
            }
            // Shows the draft on the page through the preview config without touching the saved
            // colours.
            ZSReadConfig.applyPreviewColors(draftColor.backColorInt, draftColor.textColorInt)
            colorAdapter?.let {
                it.selectedColor = draftColor.backColorInt
                it.selectedTextColor = draftColor.textColorInt
                it.notifyDataSetChanged()
            }
        }
    }

    fun selectTab(tab: Int) {
        // A repeat call for the same tab leaves the styling unchanged.
        if (selectedTab == tab) return
        selectedTab = tab
        tabViews.forEachIndexed { index, tv ->
            val selected = index == tab
            tv.isSelected = selected
            tv.paint?.isFakeBoldText = selected
            tv.textSize = if (selected) 16f else 15f
            // 主题色在白底上对比度不足时退为深灰，未选中一律黑色
            var textColor = ThemeColorManager.statusBarColor
            if (contrastRatio(textColor, Color.WHITE) < 4.5) textColor = 0xFF222222.toInt()
            if (!selected) textColor = Color.BLACK
            tv.setTextColor(textColor)
        }
    }

    fun refreshPickerColor() {
        if (selectedTab < 0) return
        contentBinding.cpColorBody.setInitialColor(
            if (selectedTab == 0) draftColor.backColorInt else draftColor.textColorInt
        )
    }

    private fun loadData() {
        // Returns early while the fragment has no view, because the refresh updates views in the
        // layout.
        if (view == null) return
        refreshPreviewAndHistory()
    }

    fun refreshPreviewAndHistory() {
        // Any unsaved draft is discarded here in favour of the saved colours.
        draftColor = BFColor(ZSReadConfig.backColorInt, ZSReadConfig.textColorInt)
        refreshPickerColor()
        val history = ThemeBookManager.getCustomHistory().take(5)
        colorAdapter?.setNewData(history.toMutableList())
        colorAdapter?.let {
            it.selectedColor = draftColor.backColorInt
            it.selectedTextColor = draftColor.textColorInt
            it.notifyDataSetChanged()
        }
        // A null or empty list hides the clear icon and disables it; INVISIBLE keeps the icon's
        // space in the layout.
        val empty = colorAdapter?.dataList.isNullOrEmpty()
        contentBinding.ivColorClear.visibility = if (empty) View.INVISIBLE else View.VISIBLE
        contentBinding.ivColorClear.isEnabled = !empty
    }

    override fun loadContentData() = loadData()

    /** When the colour wheel last applied a preview; moves within 24 ms of it are held. */
    var pressTime = 0L

    fun colorSummary(): String = describeDraftColors()

    fun cancelPreview(reason: String) = cancelPendingPreview(reason)

    fun applyPreview() = paintPreview()

    /** Shows the saved colours and the history again, after a reset. */
    fun refreshUI() = loadData()

    /**
     * The pending preview is dropped before the preview config is cleared, and the tab returns to
     * the background tab so the next opening starts there.
     */
    override fun hideRoot() {
        cancelPendingPreview("dismiss")
        ZSReadConfig.clearPreviewConfig(true)
        selectTab(0)
        super.hideRoot()
    }
}
