/*
 * Holds the reader's settings and turns setting changes into redraw or relayout work. Display
 * settings resolve through actualConfig: a preview copy first, then the active theme's config,
 * then the lazily loaded normal config. After changing values, callers set refreshFlag and call
 * requestStyles. Flag 2 repaints colours, 3 restyles cached pages and 4 rebuilds the layout.
 * requestStyles then schedules a delayed save, unless a preview is active or has just been
 * cleared.
 */
package com.galletia.zsread.modules.book.config

import android.graphics.Color
import android.os.SystemClock
import androidx.annotation.Keep
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.EncryptUtils
import com.google.android.gms.internal.mlkit_common.m4
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.modules.book.manager.PageLayoutCache
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.book.wrap.worker.HighlightColors
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import readmode.ChineseEnvMode
import readmode.NavigateBarMode
import readmode.StatusBarMode
import readmode.PageAdjustMode
import readmode.PageDoubleMode
import readmode.PageNumberMode
import readmode.PageVolumeMode
import readmode.PublisherFontMode
import readmode.ScreenTimeoutMode
import app.theme.ThemePresets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 阅读配置
 */
@Keep
object ZSReadConfig : ZSReadConfigProxy(), IReadSettings {

    private const val TAG = "ZSReadConfig"
    private const val COLOR_HEAD = "#"

    const val DEFAULT_AUTO_READ_SPEED = 10
    const val MAX_SPEED_RATE = 50
    const val MIN_SPEED_RATE = 5

    @Volatile
    var previewConfig: ReadCacheConfig? = null

    @Volatile
    private var refConfig: ReadCacheConfig? = null

    /** 上次 [requestStyles] 实际消费的刷新标记 */
    internal var lastConsumedRefreshFlag = 0
        private set

    /** 上次 [requestStyles] 是否跳过了配置持久化 */
    internal var lastPersistScheduleSkipped = false
        private set

    /** 字号/字体/排版尺寸变更时章节未就绪，需稍后重新排版 */
    @Volatile
    internal var pendingSizeRelayout = false
        private set

    override var autoReadSpeed: Int by zsInt(DEFAULT_AUTO_READ_SPEED)

    override var autoPageAnim: Int by zsInt(2) // 自动翻页动画

    /**
     * The speed is clamped to 5..50 and divided by 10. The default 10 gives 1.0, and a stored 80
     * is capped at 50, giving 5.0.
     */
    override val autoReadSpeedRatio: Float
        get() = autoReadSpeed.coerceIn(MIN_SPEED_RATE, MAX_SPEED_RATE) / 10f

    override var pageNumberMode: Int by zsInt(PageNumberMode.All.value)     // 页码
    override var pageAdjustMode: Int by zsInt(PageAdjustMode.All.value)     // 两端对齐

    override var hideStatusBar: Int by zsInt(StatusBarMode.Hide.value)    // 隐藏状态栏(0: 关, 1: 开)
    override var hideNavigateBar: Int by zsInt(NavigateBarMode.Hide.value) // 隐藏导航栏(0: 关, 1: 开)
    override var pageVolumeMode: Int by zsInt(PageVolumeMode.Close.value) // 音量键翻页
    override var screenTimeoutMode: Int by zsInt(ScreenTimeoutMode.FollowSystem.value) // 屏幕超时时间
    override var replacePublisherFont: Int by zsInt(PublisherFontMode.Close.value) // 替换出版方字体
    override var pageDoubleMode: Int by zsInt(PageDoubleMode.Close.value) // 双页
    override var chineseEnvMode: Int by zsInt(ChineseEnvMode.None.value) // 简繁体

    /** 护眼模式 */
    override var eyeProtection: Boolean by zsBoolean(false)

    /** CJK 行首尾标点禁则优化 */
    override var cjkLineBreakOptimization: Boolean by zsBoolean(true)

    /** 自动阅读高亮颜色 */
    override var autoReadColor: Int by zsInt(HighlightColors.HIGHLIGHT_COLORS.get(0) as Int)

    private var saveConfigJob: Job? = null
    private var stylesJob: Job? = null

    /** 当前在视图中展示中的页 */
    fun displayedLayouts(): List<PageLayout> {
        return listOfNotNull(
            ReadPageManager2.currentLayout,
            ReadPageManager2.prevLayout,
            ReadPageManager2.nextLayout
        )
    }

    /**
     * A value containing "#" is parsed as a colour. Any other value is taken as a theme id and
     * looked up under "<id>_color" in the store. A parse error falls back to the light preset's
     * background.
     */
    fun getBackColorInt(): Int = runCatching {
        if (back.contains(COLOR_HEAD)) Color.parseColor(back)
        else getThemeBackColor(back, ThemePresets.getLightTheme().backColorInt)
    }.getOrDefault(ThemePresets.getLightTheme().backColorInt)

    fun getTextColorInt(): Int = runCatching {
        Color.parseColor(textColor)
    }.getOrDefault(ThemePresets.getLightTheme().textColorInt)

    /** The page colours as properties; a write stores the colour, made opaque, as the setting. */
    var backColorInt: Int
        @JvmName("backColorIntValue") get() = getBackColorInt()
        /**
         * OR-ing 0xFF000000 forces full alpha, so 0x00123456 is stored as the string for
         * 0xFF123456.
         */
        @JvmName("backColorIntStore") set(value) { back = ColorUtils.int2ArgbString(value or 0xFF000000.toInt()) }

    var textColorInt: Int
        @JvmName("textColorIntValue") get() = getTextColorInt()
        @JvmName("textColorIntStore") set(value) { textColor = ColorUtils.int2ArgbString(value or 0xFF000000.toInt()) }

    /** 预览颜色，写入预览配置后重绘 */
    fun applyPreviewColors(backColorInt: Int, textColorInt: Int) {
        val config = ensurePreviewConfig()
        config.back = ColorUtils.int2ArgbString(backColorInt or 0xFF000000.toInt())
        config.textColor = ColorUtils.int2ArgbString(textColorInt or 0xFF000000.toInt())
        refreshFlag = 2
        requestStyles()
    }

    /**
     * Does nothing when no preview exists. When refresh is true, the repaint passes
     * skipPersistBecausePreviewCleared so the discarded preview colours do not start a save.
     */
    fun clearPreviewConfig(refresh: Boolean = true) {
        if (previewConfig != null) {
            previewConfig = null
            if (refresh) {
                refreshFlag = 2
                requestStyles(skipPersistBecausePreviewCleared = true)
            }
        }
    }

    /** 取得预览配置，没有时从当前主题或默认配置复制一份 */
    fun ensurePreviewConfig(): ReadCacheConfig {
        // The first call caches the result in previewConfig, so later edits and actualConfig use
        // that same object until clearPreviewConfig.
        previewConfig?.let { return it }
        val themeReadConfig = ThemeBookManager.getThemeReadConfig()
        return (themeReadConfig ?: normalConfig).copy().also { previewConfig = it }
    }

    override val actualConfig: ReadCacheConfig
        get() {
            val preview = previewConfig
            val theme = ThemeBookManager.getThemeReadConfig()
            val normal = normalConfig
            // Preview wins over the theme, and the theme wins over the normal config. So a preview
            // shows even while a theme is active.
            return preview ?: theme ?: normal
        }

    override val normalConfig: ReadCacheConfig
        get() = refConfig ?: synchronized(this) {
            refConfig ?: readNormalConfig().also { refConfig = it }
        }

    override val isNormalConfig: Boolean
        get() = ThemeBookManager.getThemeReadConfig() == null

    override fun isScrollStatus(): Boolean {
        // Once the view is ready, autoPageAnim decides; before that, pageAnim does. The value 100
        // is the one treated as scrolling.
        return (if (ReadPageManager2.isViewReady()) autoPageAnim else pageAnim) == 100
    }

    override fun isPageAdjustAll(): Boolean {
        return pageAdjustMode == 0
    }

    override fun isHideStatusBar(): Boolean = hideStatusBar == 1

    override fun isHideNavigateBar(): Boolean = hideNavigateBar == 1

    fun obtVersionMD5(): String {
        // The result is the hex MD5 of md5Source cut to its first 16 characters.
        return EncryptUtils.encryptMD5ToString(md5Source()).take(16)
    }

    /**
     * 刷新样式
     */
    fun requestStyles(forceLayout: Boolean = false, skipPersistBecausePreviewCleared: Boolean = false) {
        // forceLayout overrides whatever flag is pending with 4. Flags other than 2, 3 and 4 match
        // no branch and schedule no save.
        val actualFlag = (if (forceLayout) 4 else refreshFlag).also {
            lastConsumedRefreshFlag = it
        }
        // The flag is cleared before dispatch, so each request is consumed once even if a branch
        // throws.
        refreshFlag = 0
        ThemeResolver.logStep(
            "requestStyles forceLayout=$forceLayout actualFlag=$actualFlag thread=${Thread.currentThread().name}"
        )
        when (actualFlag) {
            // FLAG_DRAW：只重绘颜色
            2 -> {
                try {
                    val n = ReadLayoutConfig.paint
                    // The paint colour is captured before the theme colours are applied, so
                    // notifySizeChanged receives both the old and the new colour.
                    val old = n.color
                    ThemeColorManager.applyThemeColors()
                    ReadLayoutConfig.refreshThemeColor()
                    PageLayoutCache.notifySizeChanged(old, n.color, displayedLayouts())
                    ReadPageManager2.invalidateView()
                    ThemeResolver.logStep("FLAG_DRAW invalidate")
                    LiveEventBus.get<Int>("UP_STYLES").post(2)
                    // Any earlier background pass is cancelled first. After that, the visible
                    // pages are already repainted, and the rest of the cache is updated on
                    // Dispatchers.Default.
                    stylesJob?.cancel()
                    stylesJob = workScope.launch(Dispatchers.Default) {
                        PageLayoutCache.notifySizeChanged(old, n.color, PageLayoutCache.collectLayouts(emptyList()))
                    }
                } finally {
                    // Written in finally so the skip state is recorded even if a step throws; the
                    // same rule is repeated after the when.
                    lastPersistScheduleSkipped = previewConfig != null || skipPersistBecausePreviewCleared
                }
            }

            // 刷新缓存页的样式
            3 -> {
                try {
                    ThemeColorManager.applyThemeColors()
                    ReadLayoutConfig.refreshThemeLayout()
                    PageLayoutCache.collectLayouts(displayedLayouts()).forEach { layout ->
                        runCatching {
                            ReadLayoutConfig.upLayoutStyles(layout); layout.requestLayout()
                        }
                    }
                    ReadPageManager2.invalidateView()
                    LiveEventBus.get<Int>("UP_STYLES").post(3)
                } finally {
                    lastPersistScheduleSkipped = previewConfig != null || skipPersistBecausePreviewCleared
                }
            }

            // FLAG_SIZE：尺寸变更，需要重新排版
            4 -> {
                try {
                    val cfg = ZSReadConfig
                    val s =
                        "FLAG_SIZE textSize=${cfg.textSize} textFont=${cfg.textFont} " +
                            "padT=${cfg.paddingTop} vis=${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight} " +
                            "chapter=${ReadPositionManager.chapterIndex}"
                    val now = SystemClock.elapsedRealtime()
                    // A theme switch counts as active if it began within the last 60 s. In that
                    // case this step is appended to it; otherwise a new switch log starts here.
                    val switchActive = ThemeResolver.switchStartTime != 0L &&
                        (now - ThemeResolver.switchStartTime) <= 60_000L
                    if (switchActive) ThemeResolver.logStep(s) else ThemeResolver.markSwitchBegin(s)

                    val n = ReadLayoutConfig.paint
                    val old = n.color
                    ThemeColorManager.applyThemeColors()
                    ReadLayoutConfig.refreshThemeLayout()
                    val chapter = ReadPositionManager.chapterIndex
                    // A negative chapterIndex means no chapter is loaded yet. The relayout is then
                    // postponed by setting pendingSizeRelayout instead of being launched.
                    val hasReadContent = chapter >= 0
                    m4.g(
                        "FontSwitch",
                        "size chapter=$chapter ready=$hasReadContent path=${cfg.textFont} face=${System.identityHashCode(n.typeface)}"
                    )
                    if (hasReadContent) {
                        // Stale style work and position refresh jobs are cancelled before the
                        // relayout below replaces them.
                        stylesJob?.cancel()
                        ReadPositionManager.cancelRefreshJobs()
                    } else {
                        pendingSizeRelayout = true
                        ThemeResolver.logStep("FLAG_SIZE skip relayout chapter unset")
                    }
                    PageLayoutCache.notifySizeChanged(old, n.color, displayedLayouts())
                    ReadPageManager2.invalidateView()
                    ThemeResolver.logStep("FLAG_SIZE invalidate text=${cfg.textColor} paintSize=${n.textSize}")
                    LiveEventBus.get<Int>("UP_STYLES").post(4)
                    if (hasReadContent) {
                        // Launched only after the visible pages are invalidated and UP_STYLES is
                        // posted. It runs on the main dispatcher.
                        stylesJob = workScope.launch(Dispatchers.Main) {
                            relayoutContentSuspend(this)
                        }
                    }
                } finally {
                    lastPersistScheduleSkipped = previewConfig != null || skipPersistBecausePreviewCleared
                }
            }
        }
        val shouldDelayPersist =
            actualFlag == 2 ||
                actualFlag == 4 ||
                actualFlag == 3
        if (shouldDelayPersist) {
            lastPersistScheduleSkipped = previewConfig != null || skipPersistBecausePreviewCleared
        }
        if (shouldDelayPersist) {
            // Every request with flag 2, 3 or 4 cancels the pending save, even when no new save is
            // started. Rapid changes therefore end in a single delayed save.
            saveConfigJob?.cancel()
            if (!lastPersistScheduleSkipped) {
                saveConfigJob = workScope.launch(Dispatchers.IO) {
                    delaySaveConfigSuspend()
                }
            }
        }
    }

    private fun getThemeBackColor(themeId: String, defValue: Int): Int {
        // The key is "<themeId>_color", so theme id "dark" reads "dark_color"; a missing key
        // yields defValue.
        return store.getInt("${themeId}_color", defValue)
    }

    /**
     * Read-and-clear: it returns true once per postponed size change, and later calls return false
     * until requestStyles sets the flag again.
     */
    internal fun takePendingSizeRelayout(): Boolean {
        if (!pendingSizeRelayout) return false
        pendingSizeRelayout = false
        return true
    }

    fun setThemeBackColor(themeId: String, color: Int) {
        // Uses the same "<themeId>_color" key that getThemeBackColor reads.
        store.putInt(color, "${themeId}_color")
    }

    /**
     * 重置配色
     */
    fun resetNormalConfig() {
        // The reset runs under the same lock that guards loading of refConfig.
        synchronized(this) {
            if (isNormalConfig) {
                // "none" has no "#", so getBackColorInt looks up "none_color". After store.clear()
                // that lookup returns the light preset's background.
                refConfig = ReadCacheConfig(back = "none")
            }
            store.clear()
            // A forced flag 4 rebuilds the layout and schedules a save, unless a preview is still
            // active.
            requestStyles(forceLayout = true)
        }
    }

}
