/*
 * Abstract reader configuration that exposes background, page-turn, typography, layout and tip-bar
 * settings as delegated properties. Each is built by zsConfig from a default value and a number,
 * which go to a ReaderConfigProxyHolder bound to this proxy. Further settings can be kept directly
 * in the key-value store under "setting_" plus the property name, through zsBoolean, zsInt and
 * zsString. Reflection helpers read or write any mutable property by its name. Config file paths
 * are stored per type under "KEY_CONFIG_" plus the type, and saveCurrentConfig passes the whole
 * object to saveConfigFileSuspend on an IO coroutine.
 */
package com.galletia.zsread.modules.book.config

import androidx.annotation.Keep
import app.storage.KeyValueStore
import app.storage.PreferencesStore
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.LocalStoreEnv
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.utils.GsonProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

@Keep
abstract class ZSReadConfigProxy: IReadConfig {
    companion object {
        private const val TAG = "ZSReadConfigProxy"

        // 配置文件路径
        private const val KEY_CONFIG = "KEY_CONFIG_"

    }

    // 阅读当前配置信息
    abstract val actualConfig: ReadCacheConfig

    val saveLock = AtomicBoolean(false)
    /**
     * With a SupervisorJob, one failed save coroutine does not cancel the scope or later launches.
     * The scope has no dispatcher of its own, so each launch must name one, as saveCurrentConfig
     * does with Dispatchers.IO.
     */
    val supervisorJob = SupervisorJob()
    val workScope = CoroutineScope(supervisorJob)

    @Volatile
    var refreshFlag = 0

    // 32 位环境需要 Context 创建本地存储
    val store: KeyValueStore by lazy {
        // The store is chosen on first access. On 32-bit, LocalStoreEnv.context must already be
        // set or this throws. Kotlin's lazy does not cache a thrown exception, so a later access
        // tries again.
        if (LocalStoreEnv.is64Bit) {
            PreferencesStore.open("zs_read_config")
        } else {
            val context = LocalStoreEnv.context ?: throw IllegalStateException("32-bit local store requires Context")
            PreferencesStore(context, "zs_read_config")
        }
    }

    /**
     * The cast only checks the ZSReadConfigDelegate class, because T is erased. The number and
     * this proxy go to the holder unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> zsConfig(defaultValue: T, refreshFlag: Int): ZSReadConfigDelegate<T> = ReaderConfigProxyHolder(defaultValue, refreshFlag, this) as ZSReadConfigDelegate<T>

    // 背景图配置信息
    override var name: String by zsConfig("", 0)
    /**
     * The "none" default matches the type that readNormalConfig falls back to and the none.json
     * file it reads.
     */
    override var type: String by zsConfig("none", 0)
    override var back: String by zsConfig("", 2)
    override var backAlpha: Int by zsConfig(0, 2)

    // 翻页配置
    override var pageAnim: Int by zsConfig(0, 10)

    // 字体配置
    override var textBold: Int by zsConfig(0, 2)
    override var textSize: Int by zsConfig(0, 4)
    override var textFont: String by zsConfig("", 4)
    override var textColor: String by zsConfig("", 2)
    override var letterSpacing: Float by zsConfig(0f, 4)
    override var lineSpacingExtra: Int by zsConfig(0, 3)

    override var paragraphSpacing: Int by zsConfig(0, 3)
    override var titleTopSpacing: Int by zsConfig(0, 4)
    override var titleBottomSpacing: Int by zsConfig(0, 4)
    override var paragraphIndent: String by zsConfig("", 4)

    // 布局
    override var paddingTop: Int by zsConfig(0, 4)
    override var paddingLeft: Int by zsConfig(0, 4)
    override var paddingRight: Int by zsConfig(0, 4)
    override var paddingBottom: Int by zsConfig(0, 4)
    override var headerPaddingTop: Int by zsConfig(0, 4)
    override var headerPaddingLeft: Int by zsConfig(0, 4)
    override var headerPaddingRight: Int by zsConfig(0, 4)
    override var headerPaddingBottom: Int by zsConfig(0, 4)
    override var footerPaddingTop: Int by zsConfig(0, 4)
    override var footerPaddingLeft: Int by zsConfig(0, 4)
    override var footerPaddingRight: Int by zsConfig(0, 4)
    override var footerPaddingBottom: Int by zsConfig(0, 4)
    override var headerMode: Int by zsConfig(0, 4)
    override var footerMode: Int by zsConfig(0, 4)

    // 提示栏配置信息
    override var tipHeaderLeft: Int by zsConfig(0, 2)
    override var tipHeaderMiddle: Int by zsConfig(0, 2)
    override var tipHeaderRight: Int by zsConfig(0, 2)
    override var tipFooterLeft: Int by zsConfig(0, 2)
    override var tipFooterMiddle: Int by zsConfig(0, 2)
    override var tipFooterRight: Int by zsConfig(0, 2)
    override var tipColor: Int by zsConfig(0, 2)
    override var tipBoldMode: Int by zsConfig(0, 2)
    override var tipColorMode: Int by zsConfig(0, 2)


    /**
     * Builds the string from the page-turn, font and spacing values and the body, header and
     * footer paddings and modes. Name, type, back, backAlpha, textColor and all tip settings are
     * left out, so changing only those gives the same string. Each value is read through its
     * delegate at call time.
     */
    fun md5Source(): String {
        return "ZSReadConfigProxy(" +
                "pageAnim=$pageAnim, " +
                "textBold=$textBold, " +
                "textSize=$textSize, " +
                "textFont='$textFont', " +
                "letterSpacing=$letterSpacing, " +
                "lineSpacingExtra=$lineSpacingExtra, " +
                "titleTopSpacing=$titleTopSpacing, " +
                "paragraphSpacing=$paragraphSpacing, " +
                "titleBottomSpacing=$titleBottomSpacing, " +
                "paragraphIndent='$paragraphIndent', " +
                "paddingTop=$paddingTop, " +
                "paddingLeft=$paddingLeft, " +
                "paddingBottom=$paddingBottom, " +
                "paddingRight=$paddingRight, " +
                "headerPaddingLeft=$headerPaddingLeft, " +
                "headerPaddingTop=$headerPaddingTop, " +
                "headerPaddingRight=$headerPaddingRight, " +
                "headerPaddingBottom=$headerPaddingBottom, " +
                "footerPaddingTop=$footerPaddingTop, " +
                "footerPaddingLeft=$footerPaddingLeft, " +
                "footerPaddingRight=$footerPaddingRight, " +
                "footerPaddingBottom=$footerPaddingBottom, " +
                "headerMode=$headerMode, " +
                "footerMode=$footerMode" +
                ")"
    }

    // 通过反射按属性名读取配置
    fun getConfigWithName(pName: String): Any? {
        // An empty name returns null at once, without reflection.
        if (pName.isEmpty()) {
            return null
        }
        return runCatching {
            // memberProperties uses the runtime class, so properties declared in subclasses are
            // found too. Only mutable properties pass the filter, so a val with the requested name
            // yields null. isAccessible lets private ones be read.
            val properties = this::class.memberProperties
            val property: KMutableProperty1<ZSReadConfigProxy, Any>? = properties.filter { it.name == pName }.filterIsInstance<KMutableProperty1<ZSReadConfigProxy, Any>>().firstOrNull()?.apply {
                isAccessible = true
            }
            n0_2.debug("getConfigWithName. fieldName = $pName, property = ${property?.name}", TAG)
            // A missing property gives null. Any exception thrown by reflection or by the getter
            // is logged, and the result is also null.
            property?.get(this)
        }.onFailure { e ->
            n0_2.error(TAG, e)
        }.getOrNull()
    }

    // 通过反射按属性名写入配置
    fun setConfigWithName(pName: String, value: Any) {
        // An empty name is ignored, matching getConfigWithName.
        if (pName.isEmpty()) {
            return
        }
        runCatching {
            val properties = this::class.memberProperties
            val property = properties.filter { it.name == pName }.filterIsInstance<KMutableProperty1<ZSReadConfigProxy, Any>>().firstOrNull()?.apply {
                isAccessible = true
            }
            n0_2.debug("setConfigWithFieldName. fieldName = $pName, value = $value, property = ${property?.name}", TAG)
            // A value of the wrong type for the property makes set throw. The exception is caught
            // and logged, and the property is unchanged. An unknown name does nothing.
            property?.set(this, value)
        }.onFailure { e ->
            n0_2.error(TAG, e)
        }
    }

    /**
     * A null type falls back to the current config's type. For example, null with
     * actualConfig.type "none" gives "KEY_CONFIG_none".
     */
    fun configFileKey(type: String?): String {
        return "${KEY_CONFIG}${type ?: actualConfig.type}"
    }

    fun deleteNoneFiles() {
        // Failures here are swallowed without logging.
        runCatching {
            FileUtils.delete(File(StoragePaths.downloadDirLazy.value, "none.json"))
        }
    }

    /**
     * For example, the property textSize maps to the key "setting_textSize".
     */
    fun KProperty<*>.keyName() = "setting_${this.name}"

    // 读取None配置
    fun readNormalConfig(): ReadCacheConfig {
        // Any of three cases yields a fresh ReadCacheConfig(type = "none"): the file is missing,
        // Gson returns null for empty content, or reading or parsing throws (which is logged).
        return runCatching {
            val configFile = File(StoragePaths.downloadDirLazy.value, "none.json")
            if (!FileUtils.isFileExists(configFile)) {
                n0_2.debug("readNormalConfig. configFile = ${configFile.absolutePath}", TAG)
                ReadCacheConfig(type = "none")
            } else {
                val configStr = FileIOUtils.readFile2String(configFile)
                n0_2.debug("readNormalConfig. configJson = $configStr", TAG)
                GsonProvider.gson.fromJson(configStr, ReadCacheConfig::class.java) ?: ReadCacheConfig(type = "none")
            }
        }.onFailure { e ->
            n0_2.error(TAG, e)
        }.getOrNull() ?: ReadCacheConfig(type = "none")
    }

    // 读取当前配置的路径
    private fun getConfigPath(type: String): String = store.getString(configFileKey(type), "") ?: ""

    /**
     * Always writes under the current actualConfig.type, whereas getConfigPath takes the type
     * explicitly.
     */
    fun setConfigPath(path: String) {
        store.putString(configFileKey(null), path)
    }

    /**
     * Returns at once, and the save happens later. Each call starts its own coroutine, so two
     * quick calls can save at the same time.
     */
    fun saveCurrentConfig() {
        workScope.launch(Dispatchers.IO) {
            saveConfigFileSuspend(this@ZSReadConfigProxy)
        }
    }

    // 以 "setting_" + 属性名 为键保存在 store 中的配置项
    fun zsBoolean(defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> = object : ReadWriteProperty<Any?, Boolean> {
        // Every read goes to the store, with no in-memory cache, so a change written elsewhere to
        // the same key is seen on the next get.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
            store.getBoolean(property.keyName(), defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            store.putBoolean(property.keyName(), value)
        }
    }

    fun zsInt(defaultValue: Int): ReadWriteProperty<Any?, Int> = object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
            store.getInt(property.keyName(), defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            store.putInt(value, property.keyName())
        }
    }

    fun zsString(defaultValue: String): ReadWriteProperty<Any?, String> = object : ReadWriteProperty<Any?, String> {
        // A null from the store falls back to the default, so callers never see null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): String =
            store.getString(property.keyName(), defaultValue) ?: defaultValue

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            store.putString(property.keyName(), value)
        }
    }
}
