/*
 * Builds the auto-read settings panel as a bottom menu fragment. On creation it wires debounced
 * click handlers onto the buttons, sets up the speed slider and a five-column highlight color grid
 * from ZSReadConfig, and selects one of the two mode buttons. The view binding comes from one
 * lazily created value, which the base class also receives through getContentBinding. The slider
 * position is derived from autoReadSpeed and clamped: a speed of 14 gives (14 - 5) / 45 = 0.2,
 * shown as 20, and any speed above 50 shows 100. updateStatusBar runs again on a theme switch to
 * recolor the text, icons and color list with backColor.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.database.dao.DaoActions
import com.galletia.zsread.databinding.AutoContentDialogBinding
import com.galletia.zsread.modules.book.adapter.SettingItemAdapter
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.wrap.ReadBookLayoutAction
import com.galletia.zsread.modules.book.wrap.worker.HighlightColors
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.reader.ReaderUtil
import app.res.StringResources

/**
 * 自动阅读设置面板。
 */
class AutoContentFragment : BaseReadMenuFragment<AutoContentDialogBinding>() {

    /**
     * Created on first access and cast on every read of contentBinding; the cast throws if the
     * produced value is not an AutoContentDialogBinding.
     */
    private val bindingLazy: Lazy<Any?> = lazy(ActionDispatcher(this, 10))
    /**
     * Renames the JVM getter because its default name, getContentBinding, would clash with the
     * override of the same name below.
     */
    @get:JvmName("contentBindingValue")
    private val contentBinding: AutoContentDialogBinding
        get() = bindingLazy.value as AutoContentDialogBinding

    private val maxSpeedLazy: Lazy<Any?> = lazy(ReaderDependencyFactory(7))
    /**
     * The lazy value is computed once and then reused; any Number is accepted and truncated to
     * Int.
     */
    override fun getTopOffset(): Int = (maxSpeedLazy.value as Number).toInt()

    var readBookWrap: ReadBookLayoutAction? = null

    /** 根据自动翻页动画更新模式按钮的选中状态。 */
    /** Closes the auto-page menu (animated or not). */
    fun closeMenu(needAnim: Boolean) {
        hideSheet(needAnim)
    }

    fun updateAutoModeButtons() {
        // Only an autoPageAnim of exactly 100 counts as scroll mode, and every other value selects
        // the slides button, so exactly one of the two buttons ends up selected.
        val isScroll = ZSReadConfig.autoPageAnim == 100
        contentBinding.btnAutoScroll.isSelected = isScroll
        contentBinding.btnAutoSlides.isSelected = !isScroll
    }

    override fun getContentBinding(): AutoContentDialogBinding = contentBinding

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the mask fully transparent.
        binding.viewMask.alpha = 0f

        // Each control gets its own PageAnimClickHandler bound to this fragment, and the integer
        // (0 to 4 across this method) picks which action it runs.
        k4_2.setDebouncedClick(contentBinding.ivReadDown, PageAnimClickHandler(this, 0))
        // 返回主菜单
        k4_2.setDebouncedClick(contentBinding.btnAutoMainMenu, PageAnimClickHandler(this, 1))

        // 速度滑块（慢/快）
        contentBinding.rsbAutoSpeed.leftText = "慢"
        contentBinding.rsbAutoSpeed.rightText = "快"
        // Forces a redraw so the slider picks up the end labels set just above.
        contentBinding.rsbAutoSpeed.invalidate()
        contentBinding.rsbAutoSpeed.doContentDesc = DaoActions(25)
        contentBinding.rsbAutoSpeed.setOnReadSeekListener(ReaderUtil(23))

        // 速度值 5..50 映射为进度 0..100
        contentBinding.rsbAutoSpeed.setProgress((
            ((ZSReadConfig.autoReadSpeed - 5).toFloat() / 45f).coerceIn(0f, 1f) * 100
        ).toInt())

        // 颜色列表
        val autoReadColor = ZSReadConfig.autoReadColor
        val normalizeHighlightColor = HighlightColors.normalizeHighlightColor(autoReadColor)
        // Writes back only when normalization changed the stored color, so a value that is already
        // normalized causes no config write.
        if (normalizeHighlightColor != autoReadColor) {
            ZSReadConfig.autoReadColor = normalizeHighlightColor
        }
        contentBinding.rvAutoColor.apply {
            // Five columns, so the color list wraps into rows of five.
            layoutManager = GridLayoutManager(activityThis, 5)
            adapter = SettingItemAdapter(0).apply {
                setNewData(HighlightColors.HIGHLIGHT_COLORS)
            }
        }

        // 滚动/幻灯模式按钮文字
        contentBinding.btnAutoScroll.setText(j4_2.f(StringResources.scroll_mode_text))
        contentBinding.btnAutoSlides.setText(j4_2.f(StringResources.slides_mode_text))

        // 模式切换按钮
        k4_2.setDebouncedClick(contentBinding.btnAutoScroll, PageAnimClickHandler(this, 2))
        k4_2.setDebouncedClick(contentBinding.btnAutoSlides, PageAnimClickHandler(this, 3))
        // 退出按钮
        k4_2.setDebouncedClick(contentBinding.btnAutoExit, PageAnimClickHandler(this, 4))

        // 初始化模式选中状态
        contentBinding.btnAutoScroll.isSelected = ZSReadConfig.isScrollStatus()
        contentBinding.btnAutoSlides.isSelected = !ZSReadConfig.isScrollStatus()
        // Runs after the isScrollStatus-based selection and overwrites both buttons, so the final
        // state follows autoPageAnim == 100.
        updateAutoModeButtons()
    }

    override fun updateStatusBar(isNightTheme: Boolean) {
        super.updateStatusBar(isNightTheme)
        k4_2.tintImage(contentBinding.ivReadDown, ThemeColorManager.backColor)
        contentBinding.tvAutoColor.setTextColor(ThemeColorManager.backColor)
        contentBinding.tvSettingTitle.setTextColor(ThemeColorManager.backColor)
        contentBinding.btnAutoMainMenu.setTextColor(ThemeColorManager.backColor)
        // Mutates the start drawable before tinting so the tint stays on this button and does not
        // reach other users of the same drawable state; the safe calls skip a button that has no
        // start drawable.
        contentBinding.btnAutoMainMenu.compoundDrawablesRelative[0]?.mutate()?.setTint(ThemeColorManager.backColor)
        contentBinding.btnAutoExit.setTextColor(ThemeColorManager.backColor)
        contentBinding.rsbAutoSpeed.applyDefaultTheme()
        contentBinding.btnAutoScroll.updateColors()
        contentBinding.btnAutoSlides.updateColors()
        // Rebinds every color item so each one redraws under the new theme; does nothing while no
        // adapter is set.
        contentBinding.rvAutoColor.adapter?.notifyDataSetChanged()
    }
}
