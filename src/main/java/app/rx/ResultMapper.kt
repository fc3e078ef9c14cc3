/*
 * Converts values in Rx chains by kind: reading activity-result extras (string, serializable,
 * parcelable or string list), turning permission results into booleans or a DENIED fallback,
 * reading crop output, and replacing errors with fallback values. Kind 7 adds a one-second delay
 * and ApiCallMapper's retry logic to an error stream. Kind 8 saves tokens from a WLData login
 * response, or signs out on 400/401. Kind 9 makes sure every error that leaves it is a BaseMiss.
 */
package app.rx

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import app.permission.PermissionResult
import app.model.ItemWrapper
import com.google.android.gms.internal.mlkit_common.a7
import com.google.android.gms.internal.mlkit_common.m4
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yalantis.ucrop.UCrop
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.LoginBean
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.data.miss.LoginMiss
import com.galletia.zsread.modules.base.result.ActivityResult
import com.galletia.zsread.modules.base.result.DataResult
import com.galletia.zsread.server.base.AccessTokenCache
import com.galletia.zsread.server.base.TokenManager
import com.galletia.zsread.server.internal.WLData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

// Shared Rx mapper; [kind] selects which conversion is applied.
class ResultMapper(val kind: Int) : Function<Any?, Any?> {
    override fun apply(p: Any): Any? {
        return when (kind) {
            0 -> a7.b(UCrop.getOutput(p as Intent))
            // Only GRANTED maps to true; every other result gives false.
            1 -> (p as PermissionResult) == PermissionResult.GRANTED
            // Any error is printed and replaced with DENIED, so the stream continues instead of
            // failing.
            2 -> {
                (p as Throwable).printStackTrace()
                PermissionResult.DENIED
            }
            // Kinds 3, 5 and 6 all read the same "RxResultData" key and differ only in the extra's
            // type.
            3 -> (p as Intent).getStringExtra("RxResultData")
            4 -> (p as ActivityResult).isSuccess
            5 -> (p as Intent).getSerializableExtra("RxResultData")
            6 -> (p as Intent).getParcelableExtra<Parcelable>("RxResultData")
            7 -> {
                val observable = p as Observable<*>
                // A new counter is made for each wrapped stream, so each one allows up to three
                // refresh attempts.
                val retryCount = AtomicInteger(0)
                @Suppress("UNCHECKED_CAST")
                observable.delay(1L, TimeUnit.SECONDS)
                    .flatMap(ApiCallMapper(retryCount, 17) as Function<Any?, ObservableSource<Any?>>)
            }
            8 -> {
                val data = p as WLData<*>?
                if (data != null && data.isSuccess) {
                    val loginBean = data.data as LoginBean?
                    if (loginBean != null && !TextUtils.isEmpty(loginBean.accessToken)) {
                        AccessTokenCache.saveAccessToken(loginBean.accessToken)
                        AccessTokenCache.saveRefreshToken(loginBean.refreshToken)
                        TokenManager.log("refreshTokenIfNeeded. res = true")
                        return Observable.just(true)
                    }
                } else if (data != null && (data.code == 400 || data.code == 401)) {
                    SPUser.logout()
                    LiveEventBus.get<Any>("LOGIN_MISS").post(LoginMiss())
                }
                TokenManager.log("refreshTokenIfNeeded. res = false")
                // Every path that does not return true ends here with the same BaseMiss.
                Observable.error<Any>(BaseMiss(-1,
                        "\u670d\u52a1\u9a8c\u8bc1\u5f02\u5e38, \u8bf7\u7a0d\u540e\u518d\u8bd5"))
            }
            9 -> {
                val e = p as Throwable
                val observable: Observable<*>
                // A BaseMiss passes through unchanged; any other error is logged and replaced, so
                // subscribers only ever receive BaseMiss.
                if (e is BaseMiss) {
                    observable = Observable.error<Any>(e)
                } else {
                    m4.c("TokenManager", "refreshTokenIfNeeded. res = false", e)
                    observable = Observable.error<Any>(BaseMiss(-1,
                            "\u670d\u52a1\u9a8c\u8bc1\u5f02\u5e38, \u8bf7\u7a0d\u540e\u518d\u8bd5"))
                }
                observable
            }
            // Kinds 10 and 11 behave the same: print the error and emit cancel instead of failing.
            10 -> {
                (p as Throwable).printStackTrace()
                DataResult.cancel<Any?>()
            }
            11 -> {
                (p as Throwable).printStackTrace()
                DataResult.cancel<Any?>()
            }
            // The error is printed and swallowed as an empty string.
            12 -> {
                (p as Throwable).printStackTrace()
                ""
            }
            13 -> {
                // Example: null or "" gives cancel, while "abc" gives back(ItemWrapper("abc")).
                val str = p as String?
                if (str == null || TextUtils.isEmpty(str)) DataResult.cancel<Any?>() else DataResult.back(ItemWrapper(str))
            }
            else -> (p as Intent).getStringArrayListExtra("extra_result_selection_path")
        }
    }
}
