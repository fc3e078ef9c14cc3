package app.rx

import android.content.Intent
import android.view.View
import app.anim.ImportBookCoroutine
import app.callbacks.QrCodeDialog
import app.download.DownloadTask
import app.functions.IndexCallback
import sqlite.SqlConnection
import app.timing.TimeProvider
import com.google.android.gms.internal.mlkit_common.k4_2
import com.tonyodev.fetch2.database.FetchDatabaseManagerImpl
import com.tonyodev.fetch2.fetch.LiveSettings
import com.yalantis.ucrop.UCropFragment
import com.galletia.zsread.data.download.DownloadHelper
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.database.dao.WebsiteHistoryDao_Impl
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.databinding.ActivityBookWallBinding
import com.galletia.zsread.databinding.ActivityLoginCodeBinding
import com.galletia.zsread.event.bean.BrightnessEvent
import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.ReadDerivedActivity
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.SearchNotebookActivity
import com.galletia.zsread.modules.book.adapter.CustomColorAdapter
import com.galletia.zsread.modules.book.adapter.FontSelectAdapter
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.fragment.BackgroundBottomDialogFragment
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.fragment.BookmarkFragment
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import com.galletia.zsread.modules.book.fragment.ContentEditDialog
import com.galletia.zsread.modules.book.fragment.HeaderFooterChoiceDialog
import com.galletia.zsread.modules.tool.CorpActivity
import com.galletia.zsread.modules.user.InputContentActivity
import com.galletia.zsread.modules.website.WebsiteActivityOwner
import com.galletia.zsread.utils.MonotonicClock
import io.reactivex.disposables.Disposable

// Shared one-argument callback; [kind] selects which action runs on [target].
class ActionDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Each kind casts target and p to its own types, so the kind must be chosen together with the
     * object passed at construction; a mismatched pair throws ClassCastException.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> CorpActivity.onFragmentViewClick(target as UCropFragment, p as View)
            1 -> CorpActivity.onViewClick(target as CorpActivity, p as View)
            2 -> (target as IndexCallback).onIndex(p as Int?)
            3 -> InputContentActivity.onViewClick(target as InputContentActivity, p as View)
            // Branches that call void members return Unit so that invoke always yields a value.
            4 -> {
                (target as WebsiteActivityOwner).websiteGroupListener.addWebsiteGroup()
                Unit
            }
            5 -> {
                val timeProvider = target as TimeProvider
                // Both fields are written under the provider's own monitor, so a reader holding
                // the same lock never sees a new value paired with an old timestamp.
                synchronized(timeProvider) {
                    timeProvider.lastValue = p
                    timeProvider.updatedAt = MonotonicClock.monotonicNow()
                }
                Unit
            }
            6 -> LoginCodeActivity.onViewClick(target as ActivityLoginCodeBinding, p as View)
            7 -> {
                (target as QrCodeDialog).dismiss()
                Unit
            }
            8 -> (target as ImportBookCoroutine).call()
            11 -> FetchDatabaseManagerImpl.d(target as FetchDatabaseManagerImpl, p as LiveSettings)
            12 -> DownloadHelper.notifyCallback(target as DownloadHelper.OnDownloadCallback, p as DownloadTask)
            13 -> WebsiteHistoryDao_Impl.runStatement(target as WebsiteHistoryDao_Impl, p as SqlConnection)
            14 -> BookRepository.handleBook(target as BookRepository, p as BookEntity)
            15 -> BaseViewModel.trackDisposable(target as BaseViewModel, p as Disposable)
            16 -> BookWallActivity.onViewClick(target as ActivityBookWallBinding, p as View)
            17 -> ReadDerivedActivity.onBrightnessEvent(target as ReadDerivedActivity, p as BrightnessEvent)
            18 -> SearchContentActivity.onViewClick(target as SearchContentActivity, p as View)
            19 -> SearchNotebookActivity.onViewClick(target as SearchNotebookActivity, p as View)
            20 -> {
                (target as CustomColorAdapter).handleClick()
                Unit
            }
            21 -> {
                (target as FontSelectAdapter).notifyDataSetChanged()
                Unit
            }
            22 -> {
                (target as ThemeListAdapter).clickAction?.invoke()
                Unit
            }
            23 -> {
                val model = target as ThemeBackgroundBean
                val view = p as View
                // The !! throws if no context comes back, so the activity is never started without
                // one.
                val context = k4_2.b(view)!!
                // The model is handed over through a static field, and only the path travels as an
                // extra; a later launch replaces the earlier model.
                CustomImageActivity.tempModel = model
                // Prefer the source path, fall back to the resource when it is empty.
                var sourcePath = model.sourcePath ?: ""
                // Null from either field becomes "", so the extra is never null. If both fields
                // are empty, the extra is an empty path.
                if (sourcePath.length == 0) {
                    sourcePath = model.resource ?: ""
                }
                val intent = Intent(context, CustomImageActivity::class.java)
                intent.putExtra("path", sourcePath)
                context.startActivity(intent)
                Unit
            }
            24 -> {
                (target as BackgroundBottomDialogFragment).hideMenu(true)
                Unit
            }
            25 -> {
                (target as BaseReadMenuFragment).hideMenu(true)
                Unit
            }
            26 -> BookmarkFragment.onIndexChanged(target as BookmarkFragment, p as Int?)
            27 -> {
                val dialog = target as ChapterMenuDialog
                // This flips the current state: checked true calls updateChecked(false).
                dialog.updateChecked(!dialog.checked)
                Unit
            }
            28 -> {
                val dialog = target as ContentEditDialog
                // confirmed is set before onSuccess runs, so the callback sees true. Dismissing
                // last, with state loss allowed, still closes the dialog after its state has been
                // saved.
                dialog.confirmed = true
                dialog.onSuccess?.run()
                dialog.dismissAllowingStateLoss()
                Unit
            }
            else -> {
                (target as HeaderFooterChoiceDialog).dismissAllowingStateLoss()
                Unit
            }
        }
    }
}
