package app.permission

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.galletia.zsread.databinding.ActivityAboutUsBinding
import com.galletia.zsread.databinding.ActivityCalendarBinding
import com.galletia.zsread.modules.calendar.CalendarActivity
import com.galletia.zsread.modules.setting.AboutUsActivity
import com.galletia.zsread.server.base.HttpClientHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Emitter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.toLongOrDefault

/**
 * One handler serves several callback interfaces. Each method casts first and second to its own
 * types and kind picks the branch, so a handler built for one role throws ClassCastException when
 * used for another. (The work, hutool and download-library kinds, and the book wall's and
 * browser's refresh kinds, whose screens set their own listeners, are left out.)
 */
class PermissionTaskHandler(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : ObservableOnSubscribe<Any?>, OnPermissionCallback, OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (kind) {
            10 -> CalendarActivity.onRefresh(first as CalendarActivity, second as ActivityCalendarBinding, refreshLayout)
            else -> AboutUsActivity.onRefreshRequested(first as AboutUsActivity, second as ActivityAboutUsBinding, refreshLayout)
        }
    }

    override fun onResult(grantedList: List<String>, deniedList: List<String>) {
        val context: FragmentActivity = first as FragmentActivity
        val emitter: Emitter<Any?> = second as ObservableEmitter<Any?>
        // An empty deniedList counts as granted, even when both lists are empty. Otherwise
        // XXPermissions decides whether any denied permission is marked do-not-ask-again.
        when {
            deniedList.isEmpty() -> PermissionResult.GRANTED
            XXPermissions.isDoNotAskAgainPermissions(context, deniedList) ->
                PermissionResult.PERMANENTLY_DENIED
            else -> PermissionResult.DENIED
        }.let {
            // Exactly one result is emitted, then the stream completes.
            emitter.onNext(it)
            emitter.onComplete()
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            0 -> {
                XXPermissions.with(first as FragmentActivity)
                    .permissions(second as ArrayList<String>)
                    .unchecked().request(PermissionTaskHandler(first as FragmentActivity, emitter, 1))
                return
            }
            else -> {
                val requestURL: String = first as String
                val savePath: String? = second as String?
                val okHttpClient: OkHttpClient = HttpClientHolder.getClient()
                // The call blocks the subscribing thread, so this must run off the main thread.
                // Any exception, including a malformed URL, emits false instead of an error.
                runCatching {
                    val request: Request = Request.Builder().url(requestURL).build()
                    val response: Response = okHttpClient.newCall(request).execute()
                    response.use {
                    if (response.isSuccessful) {
                        val contentLength: String = response.header("Content-Length") ?: "-1"
                        // A missing or non-numeric Content-Length becomes -1 and fails both
                        // checks. A missing local file has length 0, so any known size passes. For
                        // example, 2048 remote bytes against a 4096-byte file gives false, and
                        // 1000 with no path gives true.
                        val result = contentLength.toLongOrDefault(-1L)
                        // Without a local file the remote size must reach 1000 bytes, otherwise it must not be smaller than the local file
                        if (savePath.isNullOrEmpty()) result >= 1000L else result >= File(savePath).length()
                    } else {
                        false
                    }
                    }
                }.onSuccess {
                    emitter.onNext(it)
                    emitter.onComplete()
                }.onFailure {
                    emitter.onNext(false)
                    emitter.onComplete()
                }
                return
            }
        }
    }
}
