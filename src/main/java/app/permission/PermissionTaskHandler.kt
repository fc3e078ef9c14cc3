package app.permission

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import androidx.work.DirectExecutor
import app.callback.Listener
import app.download2.TaskFilter
import app.task2.DispatchRunnable
import download.DownloadTask
import refresh.BindingInitializer
import cn.hutool.core.bean.BeanUtil
import cn.hutool.core.collection.CollUtil
import cn.hutool.core.io.FileUtil
import cn.hutool.core.io.LineHandler
import cn.hutool.core.lang.Editor
import cn.hutool.core.lang.Filter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.galletia.zsread.data.download.DownloadHelper
import com.galletia.zsread.databinding.ActivityAboutUsBinding
import com.galletia.zsread.databinding.ActivityBookWallBinding
import com.galletia.zsread.databinding.ActivityBrowserBinding
import com.galletia.zsread.databinding.ActivityCalendarBinding
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.calendar.CalendarActivity
import com.galletia.zsread.modules.setting.AboutUsActivity
import com.galletia.zsread.server.base.HttpClientHolder
import functions.NoArgFunction
import io.reactivex.Emitter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.lang.reflect.Field
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Predicate
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.toLongOrDefault

/**
 * One handler serves several callback interfaces. Each method casts first and second to its own
 * types and kind picks the branch, so a handler built for one role throws ClassCastException when
 * used for another.
 */
class PermissionTaskHandler(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : ObservableOnSubscribe<Any?>, OnPermissionCallback, CallbackToFutureAdapter.Resolver<Any?>, Editor<Any?>, Filter<Any?>,
    LineHandler, TaskFilter, Listener {

    /**
     * Kind 3 takes the default branch of attachCompleter, running the block through
     * DispatchRunnable.
     */
    constructor(executor: Executor, noArg: NoArgFunction) : this(executor, noArg, 3)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            2 -> {
                val executor = first as Executor
                val metadata = second
                val atomicBoolean = AtomicBoolean(false)
                // On the direct executor the flag is set as soon as the future is cancelled.
                // DispatchRunnable receives the flag so it can check for cancellation.
                completer.addCancellationListener(Runnable { atomicBoolean.set(true) }, DirectExecutor.INSTANCE)
                executor.execute(DispatchRunnable(atomicBoolean, completer, metadata, 3))
                // The returned object only labels the future in its toString output.
                return "setForegroundAsync"
            }
            else -> {
                val executor = first as Executor
                val block: NoArgFunction = second as NoArgFunction
                val atomicBoolean = AtomicBoolean(false)
                completer.addCancellationListener(Runnable { atomicBoolean.set(true) }, DirectExecutor.INSTANCE)
                executor.execute(DispatchRunnable(atomicBoolean, completer, block))
                return Unit
            }
        }
    }

    override fun accept(t: Any?): Boolean {
        return CollUtil.g(first as String, second, t)
    }

    override fun accept3(objects: Array<Any?>): Boolean {
        return DownloadHelper.redownloadTask(first as DownloadTask, second as DownloadHelper.OnDownloadCallback, objects as Array<DownloadTask>)
    }

    override fun accept2(it: BindingInitializer) {
        when (kind) {
            8 -> BookWallActivity.onRefreshWall(first as BookWallActivity, second as ActivityBookWallBinding, it)
            9 -> BrowserActivity.onPullRefresh(first as BrowserActivity, second as ActivityBrowserBinding, it)
            10 -> CalendarActivity.onRefresh(first as CalendarActivity, second as ActivityCalendarBinding, it)
            else -> AboutUsActivity.onRefreshRequested(first as AboutUsActivity, second as ActivityAboutUsBinding, it)
        }
    }

    override fun edit(obj: Any?): Any? {
        return BeanUtil.e(first as Array<String>, second, obj as Field)
    }

    override fun handle(line: String) {
        FileUtil.b(first as Predicate<Any?>, second as ArrayList<String>, line)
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
