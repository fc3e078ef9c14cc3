/*
 * Keeps per-user reading, PDF, import, cloud-sync and config settings as delegated properties of a
 * PrefStore whose head key is the current SPUser.userId. Scalar settings use spInt, spLong,
 * spBoolean and spString with defaults, while read-time statistics and both config objects go
 * through GsonPref wrapped in listener. The user config is pushed to ConfigApi either blocking or
 * asynchronously, and the server's returned copy replaces userConfig. Custom quiet directories
 * live as a JSON string plus an in-memory list that is filled on first read and rewritten only by
 * updateCustomQuietPaths.
 */
package com.galletia.zsread.config.sp

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.gson.reflect.TypeToken
import com.galletia.zsread.data.config.GlobalConfig
import com.galletia.zsread.data.config.UserConfig
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.data.time.ReadTimeStaModel
import com.galletia.zsread.modules.book.model.FontSizeOptions
import com.galletia.zsread.server.repo.ConfigApi
import com.galletia.zsread.utils.GsonProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import app.prefs.GsonPref
import app.prefs.PrefStore
import app.theme.HighlightColor
import app.theme.PdfAnimOption
import java.util.concurrent.atomic.AtomicBoolean

@Keep
object SPSaveUId : PrefStore("sp-save-user") {
    /**
     * Minutes: getReadTimeMillis turns the default 60 into 60 × 1000 × 60 = 3,600,000 ms.
     */
    var readTime by spInt(60)
    var readPlanCount by spInt(8)
    var txtTopVersion by spInt(0)
    var labelStyle by spInt(1)
    var labelColor by spInt(HighlightColor.Red.value)

    var lastRefreshTime by spLong(0L)
    var lastReadTimes by listener(
        GsonPref(
            ReadTimeStaModel.Empty,
            ReadTimeStaModel::class.java
        )
    )

    var pdfAnimStatus by spInt(PdfAnimOption.ScrollH.value)
    var pdfCustomLight by spInt(200)
    var pdfFollowSystemLight by spBoolean(false)
    var pdfLightSeeded by spBoolean(false)
    var pdfDarkMode by spBoolean(false)
    var pdfHideStatusBar by spInt(1)
    var pdfHideNavigateBar by spInt(1)
    var pdfClickActions by spString("")

    /** PDF 阅读：音量键是否翻页 */
    var pdfPageVolume by spInt(0)

    /** PDF 阅读：自动亮屏 */
    var pdfAwakeMode by spInt(0)

    /** 版本号 */
    var downloadHelpVersion by spInt(0)

    /** 是否显示导入文件提醒 */
    var isShowImportAlert by spBoolean(true)

    /** 是否显示导入文件夹提醒 */
    var isShowImportFolderAlert by spBoolean(true)

    /** 是否隐藏已经导入的文件 */
    var hideImportedFiles by spBoolean(true)

    /** 是否显示同步功能提醒 */
    var isShowCloudSyncAlert by spBoolean(true)

    /** 是否自动开启云传书 */
    var isAutoCloudSync by spBoolean(false)

    /** 是否使用流量同步数据，默认不使用 */
    var isSimNetwork by spBoolean(false)

    /** 云传书提示的版本 */
    var showCloudAlertVersion by spInt(0)

    /** 是否需要显示网络图片弹窗 */
    var needShowWebImageAlert by spBoolean(true)

    /**
     * Defaults to the first entry of FontSizeOptions.fontSizeOptions; the as Int cast throws
     * ClassCastException if that entry isn't an Int.
     */
    var wallColumnNum by spInt(FontSizeOptions.fontSizeOptions[0] as Int)

    // 记录上次同步的序号
    var syncLastVersion by spInt(0)
    var syncHistoryVersion by spLong(0L)

    var userConfig by listener(
        GsonPref(
            UserConfig.empty,
            UserConfig::class.java
        )
    )
    var globalConfig by listener(
        GsonPref(
            GlobalConfig.empty,
            GlobalConfig::class.java
        )
    )

    /** 忽略的版本 */
    var ignoreVersion by spInt(0)

    var isShowSimUploadAlert by spBoolean(true)
    var isShowSimDownloadAlert by spBoolean(true)
    var isShowCloudFullAlert by spBoolean(true)
    var lastCloudFullPromptTime by spLong(0L)

    /**
     * The head key follows whichever user SPUser currently holds.
     */
    override fun getHeadKey(): String {
        return SPUser.userId
    }

    fun getReadTimeMillis(): Long = readTime * 1000L * 60L

    /**
     * In-memory flags that start false; resetSimNetworkLocks clears all three together.
     */
    @Transient
    val showSimNetworkUploadLock = AtomicBoolean(false)
    @Transient
    val showSimNetworkDownloadLock = AtomicBoolean(false)
    @Transient
    val cloudFullMissLock = AtomicBoolean(false)

    private var customQuietJson by spString("")
    /**
     * Cache of customQuietJson, filled lazily by obtainCustomQuietPaths.
     */
    private val customQuietPath = mutableListOf<QuietDirModel>()

    fun resetSimNetworkLocks() {
        showSimNetworkUploadLock.set(false)
        showSimNetworkDownloadLock.set(false)
        cloudFullMissLock.set(false)
    }

    fun obtainCustomQuietPaths(): MutableList<QuietDirModel> {
        // Parses only while the cache is empty and JSON is stored; a stored "[]" yields nothing,
        // so it is parsed again on every call.
        if (customQuietPath.isEmpty() && customQuietJson.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<QuietDirModel>>() {}.type
            val models = GsonProvider.getGson().fromJson<ArrayList<QuietDirModel>>(customQuietJson, type)
            customQuietPath.addAll(models)
        }
        // Returns the cached list itself, so changes made directly to it are not written back to
        // customQuietJson.
        return customQuietPath
    }

    @SuppressLint("CheckResult")
    suspend fun syncUpdateConfig(tempConfig: UserConfig): Boolean {
        return runCatching {
            // blockingFirst waits on the calling thread for the first emission; any error thrown
            // here becomes false below.
            val config = ConfigApi.pushUserConfig(tempConfig).blockingFirst()
            // Stored even when the returned config has a null id, though the result is then false.
            userConfig = config
            config.id != null
        }.onFailure {
            n0_2.error("", it)
        }.getOrElse {
            false
        }
    }

    @SuppressLint("CheckResult")
    fun updateConfig(tempConfig: UserConfig, runResult: (Boolean) -> Unit) {
        ConfigApi.pushUserConfig(tempConfig)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userConfig = it
                runResult.invoke(true)
            }, {
                n0_2.error("", it)
                runResult.invoke(false)
            })
    }

    /** updateConfig's success: the server's config is stored and the caller hears true. */
    @JvmStatic
    fun invokeApplyUserConfigUpdate(runResult: (Boolean) -> Unit, config: UserConfig) {
        userConfig = config
        runResult.invoke(true)
    }

    /** updateConfig's failure: logged, and the caller hears false. */
    @JvmStatic
    fun invokeReportUpdateError(runResult: (Boolean) -> Unit, error: Throwable) {
        n0_2.error("", error)
        runResult.invoke(false)
    }

    fun updateCustomQuietPaths(block: (MutableList<QuietDirModel>) -> Unit) {
        // Works on a copy so block's edits can be compared against the cache before saving.
        val tempPaths = obtainCustomQuietPaths().toMutableList()
        block.invoke(tempPaths)
        // 仅在数量变化时保存
        if (customQuietPath.size != tempPaths.size) {
            customQuietPath.clear()
            customQuietPath.addAll(tempPaths)
            customQuietJson = GsonProvider.getGson().toJson(customQuietPath)
        }
    }
}
