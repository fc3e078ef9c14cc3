package com.galletia.zsread.config

import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.ColorMatrix
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import app.prefs.PrefStore
import cn.feng.skin.manager.loader.SkinManager
import com.blankj.utilcode.util.FileIOUtils
import com.galletia.zsread.data.model.SkinModeBean
import com.galletia.zsread.data.theme.SkinThemeBean
import java.io.File

/**
 * The app's skin (light or night, or following the system) and its screen mode (a colour filter
 * over every window). Skins are files in the skin loader's format, shipped in assets/skins and
 * copied out when missing or older than assets/skins/version.json says.
 */
@Keep
object ThemeSkinManager : PrefStore("sp-theme-skin") {

    private const val SKIN_DEFAULT = "default"
    private const val SKIN_NIGHT = "night"
    private const val MODE_NORMAL = "normal"

    /** 跟随系统 */
    var isSystemStatus by spBoolean(false)
        private set

    /** 阅读页背景联动 */
    var isLinksStatus by spBoolean(false)
        private set

    /** 夜间自动清蓝光 */
    var isAutoClearBlue by spBoolean(false)
        private set

    private var skinThemeId by spString(SKIN_DEFAULT)
    private var skinModeId by spString(MODE_NORMAL)
    /** The reading theme applied last (see updateCurrentThemeTag). */
    var currentThemeTag by spString("")
        private set

    /**
     * Emits the mode id whenever the screen filter changes, so screens reapply it.
     */
    val screenModeData = MutableLiveData<String>()

    val assetsManager: AssetManager
        get() = ZSConfig.getContext().assets

    /** The switches above the skin list. */
    val localSkinHead: MutableList<SkinThemeBean> by lazy {
        mutableListOf(
            SkinThemeBean("system", 1, "跟随系统", "开启后，将跟随系统打开或关闭深色模式"),
            SkinThemeBean("links", 1, "阅读页联动", "开启后，阅读页背景跟随主题切换"),
            SkinThemeBean("no_blue", 1, "自动清蓝光", "深色模式下自动过滤屏幕蓝光")
        )
    }

    val localSkinList: MutableList<SkinThemeBean> by lazy { initLazy3() }

    val localSkinModes: MutableList<SkinModeBean> by lazy { initLazy4() }

    @JvmStatic
    fun initLazy3(): MutableList<SkinThemeBean> = mutableListOf(
        SkinThemeBean(SKIN_DEFAULT, 1, "浅色模式", ""),
        SkinThemeBean(SKIN_NIGHT, 0, "深色模式", "", packageName = "com.galletia.zsread.skin.night")
    )

    @JvmStatic
    fun initLazy4(): MutableList<SkinModeBean> = mutableListOf(
        SkinModeBean(MODE_NORMAL, "标准", "", null),
        SkinModeBean("grey", "黑白", "全局黑白显示", ColorMatrix().apply { setSaturation(0f) }),
        SkinModeBean("eye", "护眼", "全局暖色显示，减轻视觉疲劳", getReadEyeComfortMatrix())
    )

    /**
     * The skin in use: with 跟随系统 on it is chosen by the system's night mode, else the one picked.
     */
    val skinTheme: SkinThemeBean
        get() {
            val id = if (isSystemStatus) {
                val night = ZSConfig.getContext().resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                if (night) SKIN_NIGHT else SKIN_DEFAULT
            } else {
                skinThemeId
            }
            return localSkinList.find { it.id == id } ?: localSkinList[0]
        }

    /** Whether the night skin is shown. */
    val isShowNightStatus: Boolean
        get() = skinTheme.id == SKIN_NIGHT

    val currentMode: SkinModeBean
        get() = localSkinModes.find { it.id == skinModeId } ?: localSkinModes[0]

    fun getSkinModes(): String = currentMode.id

    fun switchMode(mode: SkinModeBean) {
        skinModeId = mode.id
        screenModeData.value = mode.id
    }

    /**
     * Keeps red and green and drops most of the blue channel.
     */
    fun getNoBlueMatrix(): ColorMatrix = ColorMatrix(
        floatArrayOf(
            1f, 0f, 0f, 0f, 0f,
            0f, 0.95f, 0f, 0f, 0f,
            0f, 0f, 0.6f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    )

    /**
     * A warm tint: blue and some green are lowered.
     */
    fun getReadEyeComfortMatrix(): ColorMatrix = ColorMatrix(
        floatArrayOf(
            1f, 0f, 0f, 0f, 0f,
            0f, 0.92f, 0f, 0f, 0f,
            0f, 0f, 0.75f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    )

    fun setSystemAuto(open: Boolean) {
        isSystemStatus = open
        applySkin(skinTheme, ::onToggleChanged)
    }

    fun setLinksAuto(open: Boolean) {
        isLinksStatus = open
    }

    fun setClearBlue(open: Boolean) {
        isAutoClearBlue = open
        screenModeData.value = currentMode.id
    }

    /**
     * Picks and applies a skin; callback gets whether it was applied.
     */
    fun loadLocalSkin(bean: SkinThemeBean, callback: (Boolean) -> Unit) {
        skinThemeId = bean.id
        applySkin(bean, callback)
    }

    /**
     * Copies every packaged skin out of assets again and reapplies the skin in use.
     */
    fun reloadThemeSkin(callback: (Boolean) -> Unit) {
        val copied = localSkinList.filter { it.type == 0 }.all { copySkin(it, it.skinFile()) }
        if (!copied) {
            callback(false)
            return
        }
        applySkin(skinTheme, callback)
    }

    /**
     * Called at start with the packages checkSkinVersions refreshed: a packaged skin in use is
     * loaded from its file, refreshed or not, since the loader keeps no skin between starts.
     */
    fun onSetChanged(updated: HashSet<*>): Unit {
        if (skinTheme.type == 0) {
            applySkin(skinTheme, ::onToggleChanged)
        }
    }

    fun invokePlainSwitch(callback: (Any?) -> Unit, updated: HashSet<String>) {
        onSetChanged(updated)
        callback(updated)
    }

    /** The result of a skin applied without a screen waiting for it. */
    fun onToggleChanged(success: Boolean?): Unit {
        if (success != true) {
            skinThemeId = SKIN_DEFAULT
        }
    }

    fun onSwitchChanged(open: Boolean?): Unit = setSystemAuto(open == true)

    fun onOptionChanged(open: Boolean?): Unit = setLinksAuto(open == true)

    fun onFlagChanged(open: Boolean?): Unit = setClearBlue(open == true)

    /**
     * Remembers the reading theme that was applied last.
     */
    fun updateCurrentThemeTag(tag: String?) {
        currentThemeTag = tag ?: ""
    }

    fun packVersion(id: String): Long = spu.getLong("skin-version-$id", 0L)

    /**
     * Copies the packaged skin file out of assets and records the assets' version for it.
     */
    fun updateLocalVersion(bean: SkinThemeBean, skinFile: File, appVersions: Long?) {
        if (copySkin(bean, skinFile)) {
            spu.put("skin-version-${bean.id}", appVersions ?: 0L)
        }
    }

    private fun copySkin(bean: SkinThemeBean, skinFile: File): Boolean {
        return runCatching {
            assetsManager.open("skins/${bean.skinName()}").use {
                FileIOUtils.writeFileFromIS(skinFile, it)
            }
        }.getOrDefault(false)
    }

    private fun applySkin(bean: SkinThemeBean, callback: (Boolean) -> Unit) {
        if (bean.type != 0) {
            SkinManager.getInstance().restoreDefaultTheme()
            callback(true)
            return
        }
        val skinFile = bean.skinFile()
        if (!skinFile.exists() && !copySkin(bean, skinFile)) {
            callback(false)
            return
        }
        callback(SkinManager.getInstance().load(skinFile.absolutePath, bean.packageName))
    }
}
