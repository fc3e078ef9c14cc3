/*
 * A reading-settings panel inside the read-menu base fragment. onFragmentCreated wires the click
 * handlers, builds the seven-column color grid and presets the brightness bar. loadContentData
 * then fills in the font name, color presets, page-animation label, eye-mode icon, font-size
 * control and brightness from ZSReadConfig and SPData. updateStatusBar recolors the same views
 * from ThemeColorManager. The content binding comes lazily from SettingsSheetAction with code 1.
 * updateSystemLightView and updateEyeModeSeekBar re-read SPData on every call and are shared by
 * the toggle, loading and theme paths. colorAdapter stays null until onFragmentCreated, so an
 * earlier load skips the color list.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.internal.mlkit_common.P6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.data.base.IFontModel
import com.galletia.zsread.databinding.DialogSettingBottomBinding
import com.galletia.zsread.event.bean.BrightnessEvent
import com.galletia.zsread.modules.book.adapter.BackColorAdapter
import com.galletia.zsread.modules.book.config.ConfigValueProvider
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.helper.SpFontDataKey
import com.galletia.zsread.modules.book.model.FontModelType
import com.galletia.zsread.modules.book.model.ReadSettingType
import com.galletia.zsread.modules.theme.ThemeColorManager

import app.database.schema.AppDatabaseHolder
import app.theme.PageAnimOption
import app.theme.ThemePresets
import tasks.ViewTask

import kotlin.reflect.jvm.jvmName

/**
 * 阅读设置底部面板
 *
 * 包含：亮度、字号、字体样式、背景颜色、翻页动画、自动阅读、更多选项
 */
class ReadSettingDialog : BaseReadMenuFragment<DialogSettingBottomBinding>() {

    /**
     * Null until onFragmentCreated creates it; every use goes through a safe call.
     */
    var colorAdapter: BackColorAdapter? = null

    override fun getContentBinding(): DialogSettingBottomBinding =
        contentBindingLazy.value as DialogSettingBottomBinding

    /** 亮度滑动条监听 */
    val eyeModeListener = ReadEventDispatcher(this, 1)

    val contentBindingLazy = lazy(SettingsSheetAction(this, 1))

    /**
     * The value is read as a Number in getContentHeight, so any numeric type the provider returns
     * is accepted.
     */
    val contentHeightLazy = lazy(ConfigValueProvider(18))

    /** 切换「跟随系统亮度」并应用亮度 */
    fun toggleFollowSystemLight() {
        val data = SPData
        // The stored flag is flipped first, so the view refresh, the brightness call and the event
        // below all see the new state.
        val followSystem = !data.readFollowSystemLight
        data.readFollowSystemLight = followSystem
        updateSystemLightView()
        P6_2.b(activityThis, P6_2.c(data.customLight, followSystem))
        val event = BrightnessEvent(data.customLight)
        // The channel is keyed by the event class's JVM name, so subscribers must use the same key
        // to receive it.
        LiveEventBus.get<BrightnessEvent>(BrightnessEvent::class.jvmName).post(event)
        // Re-syncs the slider, which also clamps customLight to its allowed range.
        updateEyeModeSeekBar()
    }

    override fun getContentHeight(): Int = (contentHeightLazy.value as Number).toInt()

    override fun loadContentData() {
        // Does nothing when the fragment has no view, because the rest writes into views.
        view ?: return
        val b = getContentBinding()

        // 字体
        val textFont = ZSReadConfig.textFont
        // A null font path is replaced with a fixed literal so findByPath always gets a non-null
        // argument.
        val fontEntity = AppDatabaseHolder.getDatabase().fontDao.findByPath(textFont ?: "xx")
        val fontOptionDesc = if (fontEntity != null) {
            fontEntity.fontName
        } else {
            // 按保存的路径匹配内置字体，结果缓存
            val model: IFontModel = if (textFont.isNullOrEmpty()) {
                FontModelType.None
            } else {
                // Misses are cached as well: a path that matches no built-in font is stored as
                // None, so later loads skip the preference scan for it.
                FontModelType.pathCache[textFont] ?: run {
                    // Built-in fonts are compared by the path saved under each one's id; if two
                    // share the path, the first in declaration order wins.
                    val matched = FontModelType.values().firstOrNull {
                        (SpFontDataKey.SP_FONT_DATA.spu.getString(it.id) ?: "") == textFont
                    } ?: FontModelType.None
                    FontModelType.pathCache[textFont] = matched
                    matched
                }
            }
            model.desc
        }
        b.layoutFont.tvSettingWord.text = fontOptionDesc

        // 背景颜色列表
        colorAdapter?.setNewData(ThemePresets.presetThemes)
        colorAdapter?.backColor = ZSReadConfig.backColorInt
        colorAdapter?.textColor = ZSReadConfig.textColorInt
        colorAdapter?.notifyDataSetChanged()

        // 动画效果
        val pageAnim = ZSReadConfig.pageAnim
        val animType = PageAnimOption.entries.firstOrNull { it.value == pageAnim }
        // An animation value with no matching option shows "暂无".
        b.layoutMore.tvSettingAnimDesc.text = animType?.desc ?: "暂无"

        // ── 护眼模式 ──
        val isEyeModeOn = ZSReadConfig.eyeProtection
        updateEyeModeIcon(isEyeModeOn)

        // ── 字体大小 ──
        val numFontSize = getContentBinding().numFontSize
        val currentTextSize = ZSReadConfig.textSize
        val minValue = ReadSettingType.TextSize.minValue
        val maxValue = ReadSettingType.TextSize.maxValue
        // With an empty or inverted range the control is left untouched; otherwise the size is
        // clamped, so a range of 12..30 turns a stored 40 into 30.
        if (maxValue > minValue) {
            numFontSize.minValue = minValue
            numFontSize.maxValue = maxValue
            numFontSize.currentValue = minOf(maxValue, maxOf(minValue, currentTextSize))
            numFontSize.refreshView()
            // The clamped value is passed to the control's own listener explicitly, after
            // refreshView, with false as the second argument.
            numFontSize.valueListener.onValueChanged(numFontSize.currentValue, false)
        }

        updateEyeModeSeekBar()
        updateSystemLightView()
    }

    /** 更新「跟随系统亮度」视图状态 */
    fun updateSystemLightView() {
        val isFollowSystem = SPData.readFollowSystemLight
        val backColor = ThemeColorManager.backColor
        getContentBinding().ivReadFontSize.apply {
            // Selection and full opacity mark the follow-system state; off, the icon drops to 0.3
            // alpha.
            isSelected = isFollowSystem
            k4_2.tintImage(this, backColor)
            alpha = if (isFollowSystem) 1f else 0.3f
        }
    }

    /** 更新亮度滑动条 */
    fun updateEyeModeSeekBar() {
        getContentBinding().apply {
            val b = SPData
            val minLight = 1
            val maxLight = 355
            // The stored brightness is forced into 1..355 and written back only when it changed,
            // so a stored 0 becomes 1 and 400 becomes 355.
            val customLight = b.customLight.coerceIn(minLight, maxLight)
            if (customLight != b.customLight) {
                b.customLight = customLight
            }
            sbReadEyeMode.apply {
                // The listener is detached while the progress is set, so this programmatic update
                // never reaches eyeModeListener.
                setOnReadSeekListener(null)
                setProgress(customLight)
                isEnabled = true
                alpha = 1f
                setOnReadSeekListener(eyeModeListener)
            }
        }
    }

    /** 更新护眼模式图标 */
    fun updateEyeModeIcon(isOn: Boolean) {
        val backColor = ThemeColorManager.backColor
        getContentBinding().ivReadEyeMode.apply {
            isSelected = isOn
            k4_2.tintImage(this, backColor)
            alpha = if (isOn) 1f else 0.3f
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // 初始时设为透明
        binding.apply {
            // The mask and root start fully transparent.
            viewMask.alpha = 0f
            root.alpha = 0f
        }

        timeDelay(100L) { SettingsSheetAction(this, 0)() }

        getContentBinding().apply {
            // A single instance serves both the eye-mode text and the icon.
            val eyeModeToggle = SettingViewAction(this@ReadSettingDialog, 0)

            // ── 亮度区域 ─────────────────────
            sbReadEyeMode.apply {
                // 355 matches the upper bound that updateEyeModeSeekBar clamps to.
                setValue(355)
                setShowTextStatus(false)
            }

            // 跟随系统亮度
            k4_2.setDebouncedClick(tvReadFontSize, SettingViewAction(this@ReadSettingDialog, 1))
            k4_2.setDebouncedClick(ivReadFontSize, SettingViewAction(this@ReadSettingDialog, 2))

            // 护眼模式
            k4_2.setDebouncedClick(tvReadEyeMode, eyeModeToggle)
            k4_2.setDebouncedClick(ivReadEyeMode, eyeModeToggle)

            // ── 字体样式（字体/排版/边距 合并面板）─────────────
            // 字体
            k4_2.setDebouncedClick(layoutFont.llSettingWord, EventDispatchAction(3))

            // 排版
            k4_2.setDebouncedClick(layoutFont.llSettingLayout, EventDispatchAction(4))

            // 边距
            k4_2.setDebouncedClick(layoutFont.llSettingPadding, EventDispatchAction(5))

            // ── 背景颜色列表 ─────────────────
            layoutBack.rvSettingColor.apply {
                // Seven grid columns, matching the 7 passed to BackColorAdapter.
                layoutManager = GridLayoutManager(requireContext(), 7)
                val backColorAdapter = BackColorAdapter(7, false)
                colorAdapter = backColorAdapter
                backColorAdapter.onItemClick = EventDispatchAction(6)
                adapter = backColorAdapter
                // ViewTask runs after the list has been laid out.
                post(ViewTask(this@ReadSettingDialog, this, 23))
            }

            // ── 翻页动画 ─────────────────────
            k4_2.setDebouncedClick(layoutMore.flSettingPageAnim, EventDispatchAction(7))

            // ── 自动阅读 ─────────────────────
            k4_2.setDebouncedClick(layoutMore.flSettingAutoRead, EventDispatchAction(8))

            // ── 更多选项 ─────────────────────
            k4_2.setDebouncedClick(layoutMore.flSettingMoreOption, EventDispatchAction(9))

            // ── 字号调整 ─────────────────────
            this.numFontSize.setCallback(cn.hutool.core.text.a_2(18))
        }
    }

    override fun updateStatusBar(dark: Boolean) {
        // The base update runs first, then every view in this panel is recolored from
        // ThemeColorManager.
        super.updateStatusBar(dark)
        updateSystemLightView()
        // Only an adapter that already exists is recolored and redrawn.
        colorAdapter?.apply {
            backColor = ZSReadConfig.backColorInt
            textColor = ZSReadConfig.textColorInt
            notifyDataSetChanged()
        }
        getContentBinding().apply {
            numFontSize.refreshView()
            tvReadEyeMode.setTextColor(ThemeColorManager.backColor)
            tvReadFontSize.setTextColor(ThemeColorManager.backColor)
            tvSettingTitleLight.setTextColor(ThemeColorManager.backColor)
            tvSettingTitleFontSize.setTextColor(ThemeColorManager.backColor)
            layoutFont.apply {
                tvSettingWord.setTextColor(ThemeColorManager.backColor)
                tvSettingLayout.setTextColor(ThemeColorManager.backColor)
                tvSettingPadding.setTextColor(ThemeColorManager.backColor)
                // The font, layout and padding rows each get a state background from the tint and
                // pressed colors.
                k4_2.setStateBackground(ThemeColorManager.tintColor, ThemeColorManager.pressedColor, ThemeColorManager.tintColor, llSettingWord, true)
                k4_2.setStateBackground(ThemeColorManager.tintColor, ThemeColorManager.pressedColor, ThemeColorManager.tintColor, llSettingLayout, true)
                k4_2.setStateBackground(ThemeColorManager.tintColor, ThemeColorManager.pressedColor, ThemeColorManager.tintColor, llSettingPadding, true)
            }
            layoutMore.apply {
                tvSettingAutoRead.setTextColor(ThemeColorManager.backColor)
                tvSettingAnimDesc.setTextColor(ThemeColorManager.backColor)
                tvSettingMoreOption.setTextColor(ThemeColorManager.backColor)
            }
            lineBottom.background = ColorDrawable(ThemeColorManager.highlightColor)
            sbReadEyeMode.updateTheme()
        }
        updateSystemLightView()

        // The eye-mode icon is re-tinted with its state read from the config.
        updateEyeModeIcon(ZSReadConfig.eyeProtection)
    }
}
