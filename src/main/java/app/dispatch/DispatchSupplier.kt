package app.dispatch

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.widget.Scroller
import androidx.lifecycle.a0_2
import androidx.lifecycle.k0_2
import androidx.room.c0_2
import androidx.room.coroutines.w_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.h_2
import androidx.work.impl.n_2
import androidx.work.impl.r_2
import app.anim.AnimFactory
import app.callbacks.QrCodeDialog
import functions.NoArgFunction
import app.io.FileStrings
import app.jobs.JobSchedulerHelper
import app.jobs.JobSchedulerProvider
import app.lang.Failure
import runtime.KotlinUnit
import app.lang.Results
import app.permission.ConsumerAdapter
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
import com.tonyodev.fetch2.downloader.ParallelFileDownloaderImpl
import com.tonyodev.fetch2.downloader.SequentialFileDownloaderImpl
import com.tonyodev.fetch2.helper.`PriorityListProcessorImpl$networkChangeListener$1`
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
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
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * kind picks the branch, and each branch casts source to its own type, so a mismatched pair throws
 * ClassCastException. Any kind above 28 falls to the last branch.
 */
class DispatchSupplier(val source: Any, val kind: Int) : NoArgFunction {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val source: BindPhoneCompanion.Source = source as BindPhoneCompanion.Source
                val str = source.name
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is present. A null name goes to
                // the other branch unchanged.
                if (str != null && source.useNoBackupDirectory) {
                    val fileFrom = File(source.context.getNoBackupFilesDir(), str)
                    helper = BookGroupListener(
                        source.context,
                        fileFrom.absolutePath, CheckImageSlideContinuation(0), source.callback, source.openFlag
                    )
                } else {
                    helper = BookGroupListener(
                        source.context,
                        str, CheckImageSlideContinuation(0), source.callback, source.openFlag
                    )
                }
                // This is set before the helper is returned and opened, so the logging mode
                // applies from the first connection.
                helper.setWriteAheadLoggingEnabled(source.writeAheadLoggingEnabled)
                helper
            }
            1 -> HighlightColor.createValue(source as HighlightColor)
            2 -> source
            3 -> CorpActivity.inflateBinding(source as CorpActivity)
            4 -> UserInfoActivity.inflateBinding(source as UserInfoActivity)
            5 -> LabelStyle.buildDrawTag(source as LabelStyle)
            6 -> MonthTreeModel.computeYmCore(source as MonthTreeModel)
            7 -> BookChapterEntity.buildPageKey(source as BookChapterEntity)
            8 -> FontEntity.createTypeface(source as FontEntity)
            9 -> DialogAlertPermissionBinding.inflate((source as PermissionDialog).layoutInflater)
            10 -> {
                val source = source as DelayedCallback
                val observable = Observable.defer(DeferredSupplier(source, 0))
                val dispatcher = ActionDispatcher(source, 5)
                // defer re-runs the supplier for each new connection. replay(1) hands the latest
                // value to late subscribers. refCount keeps the upstream connected for 4 ms after
                // the last subscriber leaves, so a quick resubscribe reuses it instead of
                // rebuilding it.
                observable.doOnNext(ConsumerAdapter(dispatcher, 1)).replay(1).refCount(4L, TimeUnit.MILLISECONDS)
            }
            11 -> EvnPathActivity.inflateBinding(source as EvnPathActivity)
            12 -> EvnPathActivity.showCurrentPath(source as ActivityEvnPathBinding)
            13 -> LoginCodeActivity.fillLastLoginPhone(source as ActivityLoginCodeBinding)
            14 -> DialogQrCodeBinding.inflate((source as QrCodeDialog).layoutInflater)
            15 -> Scroller((source as CustomPdfLayout).context)
            16 -> a0_2.e(source as k0_2)
            17 -> {
                val source = source as Runnable
                source.run()
                // A Runnable produces no value, so Unit stands in as the result.
                return KotlinUnit.INSTANCE
            }
            18 -> (source as Callable<*>).call()
            19 -> (source as c0_2).a()
            20 -> (source as AnimFactory).create(":memory:")
            21 -> {
                val source = source as w_2
                return source.a.a(source.b)
            }
            22 -> {
                val source = source as n_2
                androidx.work.impl.utils.b_2.a(source)
                return KotlinUnit.INSTANCE
            }
            23 -> {
                val source: r_2 = source as r_2
                val c: WorkDatabase = source.c
                val context = source.a
                // On API 34 and above, every job of the scheduler from JobSchedulerProvider is
                // cancelled as well. The pending jobs of the system scheduler below are cancelled
                // on every API level.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerProvider.get(context).cancelAll()
                }
                // Cancels every pending system job, then runs the update statement in a transaction.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips cancellation.
                if (jobs != null && !jobs.isEmpty()) {
                    for (jobInfo in jobs as ArrayList<JobInfo>) {
                        JobSchedulerHelper.cancelJob(jobScheduler, jobInfo.id)
                    }
                }
                val dao = c.g()
                val database = dao.database
                // This is a blocking transaction, so it throws if a suspending transaction is
                // already open.
                database.assertNotSuspendingTransaction()
                val statement = dao.updateStatement
                // The outer finally releases the acquired statement even if beginTransaction or
                // the update throws.
                val stmt = statement.acquire()
                try {
                    database.beginTransaction()
                    try {
                        // If executeUpdate throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the update back.
                        stmt.executeUpdate()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    statement.release(stmt)
                }
                // This is reached only after the transaction commits; a failed update skips it.
                h_2.b(source.b, c, source.e)
                KotlinUnit.INSTANCE
            }
            24 -> ChapterFormat.createValue(source as ChapterFormat)
            25 -> {
                val bookPath = (source as BookEntity).bookPath
                val fileExists = FileUtils.isFileExists(bookPath)
                // Falls back to an empty string when the path is missing, a directory or unreadable.
                var result: Any? = ""
                if (fileExists && !FileUtils.isDir(bookPath)) {
                    val file = File(bookPath)
                    // Any Throwable from reading is turned into a value instead of propagating. It
                    // is logged, and a failure leaves the result as the empty string.
                    val value: Any? = try {
                        z5_2.a(FileStrings.fromFile(file))
                    } catch (e: Throwable) {
                        C7.a(e)
                    }
                    val error = Results.exceptionOf(value)
                    if (error != null) {
                        n0_2.d("ZSFileUtils", error)
                    }
                    if (value !is Failure) {
                        result = value
                    }
                    result = result as String?
                }
                result
            }
            26 -> {
                val activity = source as WXEntryActivity
                return WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
            }
            27 -> ParallelFileDownloaderImpl.b(source as ParallelFileDownloaderImpl)
            28 -> SequentialFileDownloaderImpl.a(source as SequentialFileDownloaderImpl)
            else -> `PriorityListProcessorImpl$networkChangeListener$1`.a(source as PriorityListProcessorImpl)
        }
    }
}
