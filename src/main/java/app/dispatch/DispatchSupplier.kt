/*
 * Turns a numeric kind into one zero-argument action on a single captured object. Branches inflate
 * view bindings, derive values from entities, run a Runnable or Callable, open an in-memory SQLite
 * database, build a shared replayed Observable, read a book file, or create a WXAPI instance. Each
 * call to invoke runs the chosen branch again, and nothing is kept between calls except the two
 * constructor fields.
 */
package app.dispatch

import android.widget.Scroller
import androidx.sqlite.SQLiteDriver
import app.callbacks.QrCodeDialog
import functions.NoArgFunction
import runtime.KotlinUnit
import app.permission.CallbackConsumer as ConsumerAdapter
import app.permission.PermissionDialog
import app.reader2.ChapterFormat
import app.rx.ActionDispatcher
import app.midato.DeferredSupplier
import app.midato.DelayedCallback
import app.theme.HighlightColor
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.z5_2
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galletia.zsread.data.label.LabelStyle
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.databinding.ActivityEvnPathBinding
import com.galletia.zsread.databinding.ActivityLoginCodeBinding
import com.galletia.zsread.databinding.DialogAlertPermissionBinding
import com.galletia.zsread.databinding.DialogQrCodeBinding
import com.galletia.zsread.modules.account.EvnPathActivity
import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.tool.CorpActivity
import com.galletia.zsread.modules.user.UserInfoActivity
import com.galletia.zsread.widget.pdf.CustomPdfLayout
import com.galletia.zsread.wxapi.WXEntryActivity
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * kind picks the branch, and each branch casts source to its own type, so a mismatched pair throws
 * ClassCastException. Any kind above 25 falls to the last branch.
 */
class DispatchSupplier(val source: Any, val kind: Int) : NoArgFunction {
    /**
     * Kinds 0, 16, 19 and 21 to 23 and negative kinds also have no branch. They reach the final
     * branch too and need a WXEntryActivity source.
     */
    override fun invoke(): Any? {
        return when (kind) {
            1 -> HighlightColor.createValue(source as HighlightColor)
            2 -> source
            3 -> CorpActivity.inflateBinding(source as CorpActivity)
            4 -> UserInfoActivity.inflateBinding(source as UserInfoActivity)
            5 -> LabelStyle.buildDrawTag(source as LabelStyle)
            6 -> (source as MonthTreeModel).ymCore
            7 -> BookChapterEntity.buildPageKey(source as BookChapterEntity)
            8 -> FontEntity.createTypeface(source as FontEntity)
            9 -> DialogAlertPermissionBinding.inflate((source as PermissionDialog).layoutInflater)
            10 -> {
                val source = source as DelayedCallback
                // defer waits until a subscription connects before it asks DeferredSupplier for
                // the inner source, so each reconnect builds a fresh one.
                val observable = Observable.defer(DeferredSupplier(source, 0))
                val dispatcher = ActionDispatcher(source, 5)
                // replay(1) with refCount shares one upstream subscription among all current
                // subscribers and hands the latest item to late subscribers. It drops the upstream
                // connection 4 ms after the last subscriber leaves.
                observable.doOnNext(ConsumerAdapter(dispatcher, 1)).replay(1).refCount(4L, TimeUnit.MILLISECONDS)
            }
            11 -> EvnPathActivity.inflateBinding(source as EvnPathActivity)
            12 -> EvnPathActivity.showCurrentPath(source as ActivityEvnPathBinding)
            13 -> LoginCodeActivity.fillLastLoginPhone(source as ActivityLoginCodeBinding)
            14 -> DialogQrCodeBinding.inflate((source as QrCodeDialog).layoutInflater)
            15 -> Scroller((source as CustomPdfLayout).context)
            17 -> {
                val source = source as Runnable
                source.run()
                // Returns Unit explicitly, so invoke still yields a value after a Runnable that
                // produces none.
                return KotlinUnit.INSTANCE
            }
            18 -> (source as Callable<*>).call()
            // ":memory:" is SQLite's name for a private in-memory database, so each call opens a
            // new empty one.
            20 -> (source as SQLiteDriver).open(":memory:")
            24 -> ChapterFormat.createValue(source as ChapterFormat)
            25 -> {
                val bookPath = (source as BookEntity).bookPath
                val fileExists = FileUtils.isFileExists(bookPath)
                // Falls back to an empty string when the path is missing, a directory or unreadable.
                var result: Any? = ""
                // A path that exists but is a directory skips reading and keeps the fallback.
                if (fileExists && !FileUtils.isDir(bookPath)) {
                    val file = File(bookPath)
                    // Any Throwable from reading the bytes or from z5_2.a is passed to C7.a
                    // instead of escaping invoke.
                    val value: Any? = try {
                        z5_2.a(file.readBytes())
                    } catch (e: Throwable) {
                        C7.a(e)
                    }
                    // A Result carrying a failure is logged under the ZSFileUtils tag. A Result
                    // value is never assigned to result, so result keeps its fallback.
                    val error = (value as? Result<*>)?.exceptionOrNull()
                    if (error != null) {
                        n0_2.error("ZSFileUtils", error)
                    }
                    if (value !is Result<*>) {
                        result = value
                    }
                    // Throws ClassCastException if a non-Result value is not a String.
                    result = result as String?
                }
                result
            }
            else -> {
                val activity = source as WXEntryActivity
                return WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
            }
        }
    }
}
