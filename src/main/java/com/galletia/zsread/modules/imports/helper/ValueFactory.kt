/*
 * Maps an integer kind to a value built on demand: sort options, storage paths, the MediaStore
 * files URI, the shared Gson, the main color, a token-refresh Observable or the current time.
 * Callers cast the Any result to the type their kind returns, as MediaScanner does with kind 4.
 */
package com.galletia.zsread.modules.imports.helper

import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.rx.ResultMapper
import app.res.ColorResources
import sort.DefaultSortOption
import sort.SortMode
import sort.SortOption
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.server.base.AccessTokenCache
import com.galletia.zsread.server.base.SharedPrefsHolder
import com.galletia.zsread.server.base.TokenManager
import com.galletia.zsread.utils.GsonProvider
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Supplies a value chosen by kind, mostly used as a lazy initializer
class ValueFactory(private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> arrayListOf<SortMode>(SortOption(1).apply { label = "按时间排序" }, DefaultSortOption(), SortOption(0).apply { label = "按大小排序" }, SortOption(2).apply { label = "按类型排序" })
            1 -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            2 -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
            3 -> {
                // Uses shared external storage when it is mounted. Otherwise it uses the app's
                // external files folder, or the internal files folder when that is null.
                var rootPath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    Environment.getExternalStorageDirectory().absolutePath
                } else {
                    val context = ZSConfig.getContext()
                    (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
                }
                // Example: "storage/emulated/0/" loses its trailing slash, then gains a leading
                // one, giving "/storage/emulated/0".
                val slashIndex = rootPath.lastIndexOf('/')
                if (rootPath.lastIndex == slashIndex) rootPath = rootPath.substring(0, slashIndex)
                if (rootPath.indexOf('/') != 0) rootPath = "/$rootPath"
                rootPath
            }
            4 -> MediaStore.Files.getContentUri("external")
            5 -> GsonProvider.getGson()
            13 -> ZSConfig.getContext().getColor(ColorResources.main_color)
            17 -> {
                TokenManager.log( "refreshTokenIfNeeded. start...")
                // The token is read from preferences only while still null; the second check
                // inside the lock keeps two threads from both loading it.
                if (AccessTokenCache.refreshToken == null) {
                    synchronized(AccessTokenCache::class.java) {
                        if (AccessTokenCache.refreshToken == null) {
                            AccessTokenCache.refreshToken = SharedPrefsHolder.prefs.getString("KEY_REFRESH_TOKEN", "")
                        }
                    }
                }
                val refreshToken = AccessTokenCache.refreshToken
                // A missing or empty token fails at once with a BaseMiss error instead of calling
                // the server.
                if (TextUtils.isEmpty(refreshToken)) {
                    TokenManager.log( "refreshTokenIfNeeded. res = false")
                    Observable.error<Any>(BaseMiss(-1, "服务验证异常, 请稍后再试"))
                } else {
                    // The request runs on the io scheduler and fails after 10 seconds without a
                    // reply. Results and errors are then mapped through ResultMapper.
                    TokenManager.tokenApi.refreshToken(refreshToken!!).subscribeOn(Schedulers.io()).timeout(10L, TimeUnit.SECONDS)
                        .flatMap { ResultMapper(8).apply(it) as Observable<*> }
                        .onErrorResumeNext(io.reactivex.functions.Function<Throwable, Observable<*>> { ResultMapper(9).apply(it) as Observable<*> })
                }
            }
            18 -> System.currentTimeMillis()
            else -> {
                ToastHelper.showToast("云空间不足")
                Unit
            }
        }
    }
}
