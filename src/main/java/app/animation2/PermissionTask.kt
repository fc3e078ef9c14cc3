/*
 * Runs one of three unrelated jobs, chosen by the mode passed to the constructor and by which
 * interface method the caller invokes. As an Rx ObservableOnSubscribe, mode 1 shows a
 * PermissionDialog that lists the requested permissions and hands the dialog's outcomes to the
 * emitter, while every other mode decodes a Base64 data URL into a file and emits that file's
 * path. As a CallbackToFutureAdapter resolver, the coroutine constructor (mode 2) runs a suspend
 * block and completes the future with its outcome. As a permission-flow callback, the activity
 * constructor (mode 3) issues an XXPermissions request, and each entry point casts the three
 * untyped fields back to the types its mode expects.
 */
package app.animation2

import android.app.Activity
import android.util.Base64
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.click.ClickDispatcher
import app.permission.BooleanConsumerRunnable
import app.permission.CallbackConsumer
import app.permission.PermissionDialog
import app.permission.PermissionItem
import app.permission.PermissionTextProvider
import app.permission.PermissionUtils
import app.rx.ActionDispatcher
import app.sort.SortComparator as ItemComparator
import app.task.RunnableTask
import com.google.android.gms.internal.mlkit_common.Z6
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.core.OnPermissionFlowCallback
import com.galletia.zsread.modules.browser.helper.BlobChunkTask
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The types held in source, input and extra depend on the mode, so reaching an entry point with
 * the wrong constructor fails at its first cast.
 */
class PermissionTask(
    @JvmField val source: Any?,
    @JvmField val input: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int
) : ObservableOnSubscribe<Any>,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnPermissionFlowCallback {

    /**
     * Stores the context, start and block in source, input and extra so that attachCompleter can
     * read them back.
     */
    constructor(context: CoroutineContext, start: CoroutineStart, block: suspend CoroutineScope.() -> Any?) :
            this(context, start, block, 2)

    /**
     * Stores the activity, permission list and callback in source, input and extra for
     * onRequestPermissionFinish.
     */
    constructor(activity: Activity, permissions: List<String>, callback: OnPermissionCallback) :
            this(activity, permissions, callback, 3)

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (mode) {
            1 -> {
                val fragmentManager = source as FragmentManager
                val permissions = input as LinkedHashSet<*>
                val textProvider = extra as PermissionTextProvider

                // When helper is null, no dialog is shown and the emitter gets true and then
                // completes at once.
                if (PermissionUtils.helper != null) {
                    // The success and cancel callbacks share this one consumer and differ only in
                    // the second argument given to BooleanConsumerRunnable.
                    val consumer = CallbackConsumer(emitter, 0)
                    val dialog = PermissionDialog()
                    // A failed show is only logged, so the callbacks, the text holder and the
                    // items below are still set on the dialog.
                    try {
                        dialog.show(fragmentManager, "PermissionDialog")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog.onSuccess = BooleanConsumerRunnable(consumer, 0)
                    dialog.onCancel = BooleanConsumerRunnable(consumer, 1)
                    dialog.mCallbackHolder = textProvider
                    dialog.postViewCreated(ClickDispatcher(textProvider, dialog, 7))
                    for (element in permissions) {
                        val permission = element as String
                        var message: CharSequence = ""
                        // Group label and sort order of the permission
                        val (name, order) = when (permission) {
                            "android.permission.READ_CALENDAR",
                            "android.permission.WRITE_CALENDAR" -> "\u65e5\u5386" to 2
                            "android.permission.POST_NOTIFICATIONS" -> "\u901a\u77e5" to 9
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION" -> "\u5b9a\u4f4d\u4fe1\u606f" to 3
                            "android.permission.MANAGE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE" -> "\u6587\u4ef6\u5b58\u50a8" to 5
                            "android.permission.BLUETOOTH_CONNECT" -> "\u84dd\u7259\u8fde\u63a5" to 8
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO" -> "\u591a\u5a92\u4f53" to 6
                            "android.permission.CAMERA" -> "\u76f8\u673a" to 1
                            "android.permission.RECORD_AUDIO" -> "\u97f3\u9891\u5f55\u5236" to 4
                            "android.permission.BLUETOOTH_SCAN" -> "\u84dd\u7259\u626b\u63cf" to 7
                            else -> "" to 100000
                        }
                        val desc = dialog.mCallbackHolder.getMessage(permission)
                        // Permissions outside the list above get an empty name and order 100000.
                        val item = PermissionItem(name, permission, desc, order)
                        val items = dialog.pendingPermissions
                        // An item already present, by PermissionItem's equals, is skipped, which
                        // also skips rebuilding the message.
                        if (!items.contains(item)) {
                            items.add(item)
                            // After each new item the whole message is rebuilt from the sorted
                            // list. For example, CAMERA followed by RECORD_AUDIO builds the
                            // message once with one item and then again with two.
                            Collections.sort(items, ItemComparator(1))
                            if (items.isNotEmpty()) {
                                // A lone item shows only its description, while two or more items
                                // each show as "name: desc".
                                if (items.size == 1) {
                                    val builder = Z6.a(items.first().desc.toString())
                                    builder.bold = true
                                    builder.flush()
                                    message = builder.output
                                } else {
                                    val firstItem = items.first()
                                    val builder = Z6.a("${firstItem.name}: ${firstItem.desc}")
                                    builder.bold = true
                                    // The first item is already in the builder; append the rest as indented lines
                                    for ((index, current) in items.withIndex()) {
                                        if (index > 0) {
                                            builder.flush()
                                            builder.text = "\n"
                                            builder.flush()
                                            builder.text = " "
                                            builder.style = 2
                                            val line = "${current.name}: ${current.desc}"
                                            builder.flush()
                                            builder.text = line
                                            builder.bold = true
                                        }
                                    }
                                    builder.flush()
                                    message = builder.output
                                }
                            }
                            dialog.message = message
                            // Before the view exists, the text is only stored in dialog.message;
                            // after that, tvMessage is also updated directly.
                            if (dialog.viewCreated) {
                                dialog.binding.tvMessage.text = dialog.message
                            }
                        }
                    }
                } else {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }

            else -> {
                // Every mode other than 1 lands here, so input must be a BlobChunkTask and extra a
                // data-URL string.
                val task = input as BlobChunkTask
                val dataUrl = extra as String

                // fileName is used as a path exactly as given, and a relative name resolves
                // against the process working directory.
                val outputFile = File(task.fileName)
                var stream: FileOutputStream? = null
                try {
                    // Removes the octet-stream data-URL header so that only the Base64 payload
                    // reaches the decoder.
                    val b64 = dataUrl.replaceFirst(
                        "data:application/octet-stream;base64,", ""
                    )
                    val bytes = Base64.decode(b64, Base64.DEFAULT)
                    // Because append is false, any existing file at this path is truncated before
                    // writing.
                    stream = FileOutputStream(outputFile, false)
                    stream.write(bytes)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After an error is emitted, the return still runs the finally block first,
                    // and no path is emitted.
                    emitter.onError(e)
                    return
                } finally {
                    // Flush and close are tried even after a failed write; an error here is only
                    // logged and does not stop the success emission.
                    try {
                        stream?.flush()
                        stream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The path is emitted once decoding and writing have succeeded.
                emitter.onNext(outputFile.absolutePath)
                emitter.onComplete()
            }
        }
    }

    /**
     * The returned Job is what CallbackToFutureAdapter keeps as its debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val context = source as CoroutineContext
        val start = input as CoroutineStart
        val block = extra as Function2<*, *, *>
        // This is null when the context holds no Job, and it is passed to RunnableTask unchanged.
        val parentJob = context[Job]
        val cancellationTask = RunnableTask(parentJob, 16)
        // Runnable::run as the executor runs the listener on whichever thread cancels the future.
        completer.addCancellationListener(cancellationTask, Runnable::run)
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        // The block's result, failure or cancellation completes the future.
        val launchBlock: suspend CoroutineScope.() -> Unit = {
            try {
                // Only a CancellationException thrown from the block marks the future cancelled;
                // any other throwable becomes its exception.
                completer.set(body())
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (t: Throwable) {
                completer.setException(t)
            }
        }
        // The start mode is passed through, so with LAZY the block waits until the returned Job is
        // started.
        return CoroutineScope(context).launch(start = start, block = launchBlock)
    }

    /**
     * Each call builds a new request from the activity, list and callback given to the
     * three-argument constructor, and no state is kept between calls.
     */
    override fun onRequestPermissionFinish() {
        @Suppress("UNCHECKED_CAST")
        XXPermissions.with(source as FragmentActivity)
            .permissions(input as List<String>)
            .request(extra as OnPermissionCallback)
    }
}
