package com.galletia.zsread.modules.theme

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.Keep
import app.prefs.PrefStore
import app.theme.ThemeColors
import app.theme.ThemePresets
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileIOUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.download.DownloadOptions
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.theme.ThemeResourceConfig
import com.galletia.zsread.event.bean.ThemeChangedEvent
import com.galletia.zsread.modules.book.config.ReadCacheConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * The reading page's theme: a plain back/text colour pair, or a background theme (a downloaded
 * theme package, or a local image) with its bitmaps and, for downloaded themes, its own reading
 * config. A colour is tagged by its colour description, a background theme by its id
 * (ThemeSkinManager keeps the tag in use).
 */
@Keep
object ThemeBookManager : PrefStore("sp_theme_book") {

    private const val KEY_LAST_TAG = "last_theme_tag"
    private const val KEY_LAST_CUSTOM_ID = "last_custom_id"
    private const val KEY_CUSTOM_HISTORY = "custom_color_history"

    private val workScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var resetBackColorJob: Job? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** The background theme in use, or null while a plain colour is. */
    @Volatile
    var currentTheme: ThemeBackgroundBean? = null

    /** The downloaded theme's reading config once read (see getThemeReadConfig). */
    @JvmField
    @Volatile
    var themeReadConfig: ReadCacheConfig? = null

    /** The bitmaps drawn under the page while a background theme is in use. */
    @Volatile
    var themeResourceConfig: ThemeResourceConfig? = null

    /** The page colour before the last intercepted switch, for the menus' colour blend. */
    @Volatile
    var lastBackColor: Int? = null

    /** The local image theme applied last. */
    var lastCustomId: String?
        get() = spu.getString(KEY_LAST_CUSTOM_ID, "").ifEmpty { null }
        set(value) = spu.put(KEY_LAST_CUSTOM_ID, value ?: "")

    val isThemeBgStatus: Boolean
        get() = themeResourceConfig != null

    fun currentThemeTag(): String = ThemeSkinManager.currentThemeTag

    fun getThemeModel(): ThemeBackgroundBean? = currentTheme

    fun isSelectItem(item: ThemeBackgroundBean): Boolean = isThemeBgStatus && currentTheme?.id == item.id

    fun getLocalTheme(): ThemeBackgroundBean? = lastCustomId?.let { ThemeCacheManager.findLocalCache(it) }

    /**
     * A downloaded theme has its own reading config: the one saved for it, else the one its
     * package gives, else a copy of the normal config. Read once per theme switch.
     */
    fun getThemeReadConfig(): ReadCacheConfig? {
        themeReadConfig?.let { return it }
        val theme = currentTheme ?: return null
        if (!theme.isThemeStatus) return null
        return synchronized(this) {
            themeReadConfig ?: readThemeConfig(theme).also { themeReadConfig = it }
        }
    }

    private fun themeConfigFile(theme: ThemeBackgroundBean) = File(StoragePaths.downloadDirLazy.value, theme.configFileName)

    private fun readThemeConfig(theme: ThemeBackgroundBean): ReadCacheConfig {
        val gson = GsonProvider.getGson()
        val saved = themeConfigFile(theme).takeIf { it.isFile }?.let { FileIOUtils.readFile2String(it) }
        return runCatching { gson.fromJson(saved ?: theme.configs, ReadCacheConfig::class.java) }.getOrNull()
            ?: ZSReadConfig.normalConfig.copy(type = theme.id ?: "none")
    }

    fun saveThemeReadConfig() {
        val theme = currentTheme ?: return
        val config = themeReadConfig ?: return
        FileIOUtils.writeFileFromString(themeConfigFile(theme), GsonProvider.getGson().toJson(config))
    }

    /** The theme's text colour and main colour become the page's text and back colours. */
    fun applyThemeChrome(config: ReadCacheConfig, textColor: Int, mainColor: Int) {
        config.textColor = ColorUtils.int2RgbString(textColor)
        config.back = ColorUtils.int2RgbString(mainColor)
    }

    fun saveLastThemeTag() {
        spu.put(KEY_LAST_TAG, currentThemeTag())
    }

    fun describeCustomColor(color: BFColor): String = color.colorDesc

    private fun parseColorDesc(desc: String): BFColor? = runCatching {
        val (back, text) = desc.split(",")
        BFColor(Color.parseColor(back), Color.parseColor(text))
    }.getOrNull()

    fun matchesColor(a: BFColor, b: BFColor): Boolean =
        a.backColorInt == b.backColorInt && a.textColorInt == b.textColorInt

    /** A plain colour pair replaces any background theme. */
    fun setThemeColor(colors: ThemeColors) {
        saveLastThemeTag()
        val hadThemeConfig = getThemeReadConfig() != null
        synchronized(this) {
            currentTheme = null
            themeReadConfig = null
            themeResourceConfig = null
        }
        ThemeSkinManager.updateCurrentThemeTag(describeCustomColor(BFColor(colors.backColorInt, colors.textColorInt)))
        ZSReadConfig.back = colors.backColor
        ZSReadConfig.textColor = colors.textColor
        // Leaving a downloaded theme's config changes sizes too, so the pages are laid out again.
        val flag = if (hadThemeConfig) 4 else 2
        if (ZSReadConfig.refreshFlag < flag) {
            ZSReadConfig.refreshFlag = flag
        }
        ZSReadConfig.requestStyles()
    }

    /**
     * Applies a background theme: a local image at once, a downloaded one from its unzipped
     * package. runLoad runs once the theme is in place.
     */
    fun setThemeBg(theme: ThemeBackgroundBean, resetConfig: Boolean, runLoad: () -> Any?) {
        workScope.launch {
            val onLoaded = {
                runLoad()
                postThemeChanged(theme)
            }
            if (theme.isLocalStatus) {
                loadLocalThemeOnMain(onLoaded, theme)
            } else {
                val path = downloadPath(theme) ?: return@launch
                launch(Dispatchers.IO) { obtainThemeConfigAndLoad(theme, path, resetConfig, onLoaded) }
            }
        }
    }

    fun postThemeChanged(theme: ThemeBackgroundBean) {
        LiveEventBus.get<ThemeChangedEvent>(ThemeChangedEvent::class.java.name).post(ThemeChangedEvent(theme))
    }

    /** Goes back to the theme or colour in use before the last switch, else the light colours. */
    fun restoreLastTheme() {
        val tag = spu.getString(KEY_LAST_TAG, "")
        val theme = findTheme(tag)
        if (theme != null && (theme.isLocalStatus || isDownloadTheme(theme))) {
            setThemeBg(theme, false) { ZSReadConfig.requestStyles(true) }
            return
        }
        setThemeColor(parseColorDesc(tag) ?: ThemePresets.getLightTheme())
    }

    private fun findTheme(id: String): ThemeBackgroundBean? =
        if (id.isEmpty()) null else ThemeCacheManager.findLastCache(id) ?: ThemeCacheManager.findLocalCache(id)

    /** At start: the background theme in use last is put back. */
    fun preloadTheme() {
        val theme = findTheme(currentThemeTag()) ?: return
        if (theme.isLocalStatus || isDownloadTheme(theme)) {
            currentTheme = theme
            setThemeBg(theme, false) { ZSReadConfig.requestStyles(true) }
        }
    }

    private fun downloadKey(theme: ThemeBackgroundBean) = "theme_path_${theme.id}_${theme.versionCode}"

    private fun downloadPath(theme: ThemeBackgroundBean): String? =
        spu.getString(downloadKey(theme), "").takeIf { it.isNotEmpty() && File(it).isDirectory }

    fun isDownloadTheme(theme: ThemeBackgroundBean): Boolean = downloadPath(theme) != null

    fun setDownloadTheme(theme: ThemeBackgroundBean, unzipPath: String) {
        spu.put(downloadKey(theme), unzipPath)
    }

    /** Downloads the theme's package; the theme list follows the worker's events. */
    fun requestDownload(theme: ThemeBackgroundBean) {
        val url = theme.resource ?: return
        DownloadOptions()
            .setDownloadType(DownloadWorker.TYPE_THEME)
            .setDownloadUrl(url)
            .setCustomFileName("${theme.zipPathName}.zip")
            .setAutoImport(false)
            .setTag(url)
            .createWorker()
            .start()
    }

    fun unzipThemeResource(zipFile: String, runUnzipEnd: (String) -> Unit) {
        workScope.launch(Dispatchers.IO) { unzipThemeZip(zipFile, runUnzipEnd) }
    }

    /**
     * Reads an unzipped theme package: an image named main is a full background; top, center
     * and bottom images are the page's strips. Null when the package holds none of them.
     */
    fun obtainThemeConfig(theme: ThemeBackgroundBean?, themeDir: String): ThemeResourceConfig? {
        val images = File(themeDir).listFiles()?.filter { it.isFile }
            ?.associateBy { it.nameWithoutExtension.lowercase() } ?: return null
        fun decode(name: String): Bitmap? = images[name]?.let { BitmapFactory.decodeFile(it.absolutePath) }
        val main = decode("main")
        val top = decode("top")
        val center = decode("center")
        val bottom = decode("bottom")
        if (main == null && top == null && center == null && bottom == null) return null
        return ThemeResourceConfig(
            isBack = main != null,
            top = top,
            bottom = bottom,
            center = center,
            main = main,
            mainColor = theme?.mainColor?.takeIf { it != 0 },
            model = theme ?: ThemeBackgroundBean.Empty,
        )
    }

    /** The page's background: its colour, then the theme's images over it. */
    fun drawBackground(canvas: Canvas, width: Int, height: Int) {
        canvas.drawColor(ZSReadConfig.getBackColorInt())
        val config = themeResourceConfig ?: return
        if (config.isBack) {
            config.main?.let { canvas.drawBitmap(it, config.obtainBackMatrix(width, height), bitmapPaint) }
            return
        }
        val scale = config.getActualScale()
        val topHeight = config.top?.let { (it.height * scale).toInt() } ?: 0
        val bottomHeight = config.bottom?.let { (it.height * scale).toInt() } ?: 0
        config.top?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, topHeight), bitmapPaint) }
        config.center?.let { canvas.drawBitmap(it, null, Rect(0, topHeight, width, height - bottomHeight), bitmapPaint) }
        config.bottom?.let { canvas.drawBitmap(it, null, Rect(0, height - bottomHeight, width, height), bitmapPaint) }
    }

    /**
     * Runs a theme switch for a live screen: the switch is logged from here when target names
     * what it switches to (false: the caller logs it), and with animate the menus blend from the
     * current colour for a moment. Nothing runs for a finished screen.
     */
    fun requestThemeIntercept(activity: Activity?, target: Any, animate: Boolean, callback: () -> Any?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        if (target != false) {
            ThemeResolver.markSwitchBegin("intercept $target")
        }
        if (animate) {
            lastBackColor = ThemeColorManager.tintColor
        }
        callback()
        if (animate) {
            resetBackColorJob?.cancel()
            resetBackColorJob = workScope.launch { resetLastBackColorDelayed() }
        }
    }

    fun getCustomHistory(): List<ThemeColors> =
        spu.getString(KEY_CUSTOM_HISTORY, "").split(";").mapNotNull { parseColorDesc(it) }

    fun getLastCustomColor(): BFColor? = getCustomHistory().firstOrNull() as BFColor?

    /** The newest colour pair goes first, once. */
    fun saveCustomHistory(color: BFColor) {
        val history = getCustomHistory().map { it as BFColor }.filterNot { matchesColor(it, color) }
        spu.put(KEY_CUSTOM_HISTORY, (listOf(color) + history).joinToString(";") { describeCustomColor(it) })
    }

    fun clearCustomHistory() {
        spu.remove(KEY_CUSTOM_HISTORY)
    }

    /** Whether the page shows a colour pair from the custom history. */
    fun userHistoryColor(): Boolean {
        val current = BFColor(ZSReadConfig.getBackColorInt(), ZSReadConfig.getTextColorInt())
        return !isThemeBgStatus && getCustomHistory().any { matchesColor(it as BFColor, current) }
    }
}
