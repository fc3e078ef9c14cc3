/*
 * Each branch casts the captured arg and the call parameter to the types it expects, so a value of
 * the wrong type makes the call throw ClassCastException. Kinds 0–5, 13, 14 and 25 close or hide
 * the captured dialog or view. Kind 6 resets a converter job, 7 builds a debug string, 20 and 23
 * are equality predicates, 24 recolors a drawable, 26 records a timestamp, and every other kind
 * yields a sort key. Nothing is shared between instances; all state lives in the captured object.
 */
package com.galletia.zsread.modules.book.fragment

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentContainerView
import com.galletia.zsread.R
import com.galletia.zsread.data.config.ConfigBean
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.data.local.ChapterPageModel
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.ActivityBindPhoneBinding
import com.galletia.zsread.databinding.ActivityBrowserBinding
import com.galletia.zsread.databinding.ActivityHomeBinding
import com.galletia.zsread.databinding.ActivityUrlImportBinding
import com.galletia.zsread.modules.book.helper.ConverterJobState
import com.galletia.zsread.modules.book.manager.page.PageController
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.browser.DownloadTaskActivity
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.WebHelpActivity
import com.galletia.zsread.modules.calendar.HeatTimesFragment
import com.galletia.zsread.modules.dialog.BookDeleteDialog
import com.galletia.zsread.modules.dialog.MenuListDialog
import com.galletia.zsread.modules.external.ExternalBookOpenActivity
import com.galletia.zsread.modules.home.BookListAdapter
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.vm.HomeViewModel
import com.galletia.zsread.modules.imports.UrlImportActivity
import com.galletia.zsread.modules.setting.BindPhoneActivity
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.tts.TtsSpeedDialog
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.server.repo.CommonApi
import app.anim.TokenRefreshState

/**
 * One variant per [kind]; the instance is constructed as `DispatchLambda(capture, kind)` and
 * called as `(param)`. The screens' own click, back and result handlers stand inline in those
 * screens, so their kinds are not kept here.
 */
class DispatchLambda(private val arg: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * The result type depends on kind: a String for 7, a Boolean for 20 and 23, an Int for the
     * fallback, and Unit otherwise. Any kind not listed, such as 8 or 30, falls into the last
     * branch and must be given a List and a BookHighlightEntity.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> run {
            val b = arg as androidx.fragment.app.DialogFragment
            val it: View = p as View
            // The allowing-state-loss variant does not throw when the fragment state is already
            // saved.
            b.dismissAllowingStateLoss()
            Unit
        }
        1 -> run {
            val b = arg as ImagePreviewFragment
            val it1: View = p as View
            (b.contextRef?.get() as FragmentContainerView?)?.apply {
                visibility = View.INVISIBLE
            }
            Unit
        }
        2 -> run {
            val b = arg as MoreSettingDialogFragment2
            val it: View = p as View
            // The settings sheets pass false here, while the page-animation sheets in kinds 3 and
            // 5 pass true.
            b.hideSheet(false)
            Unit
        }
        3 -> run {
            val b = arg as PageAnimDialogFragment
            val it: View = p as View
            b.hideSheet(true)
            Unit
        }
        4 -> run {
            val b = arg as MoreSettingDialogFragment
            val it: View = p as View
            b.hideSheet(false)
            Unit
        }
        5 -> run {
            val b = arg as PageAnimDialogFragment2
            val it: View = p as View
            b.hideSheet(true)
            Unit
        }
        6 -> run {
            // Error path: reset the converter job state.
            val b = arg as ConverterJobState
            val e: Throwable = p as Throwable
            // The lock is the list object itself, so it only excludes code that also synchronizes
            // on finishedJobs. The list is cleared before started drops to false.
            synchronized(b.finishedJobs) { b.finishedJobs.clear() }
            b.started.set(false)
            Unit
        }
        7 -> run {
            val b = arg as PageController
            val id: String = p as String
            // Example: a model with realCount 10, estimatedCount 12, 10 pages and staIndex 3 for
            // id "c7" gives "c7:r10/e12/p10/sta3".
            val m: ChapterPageModel = b.getOrCreateModel(id)
            "$id:r${m.realCount}/e${m.estimatedCount}/p${m.getPageCount()}/sta${m.staIndex}"
        }
        13 -> run {
            val b = arg as MenuListDialog
            val v: View = p as View
            // The cancel callback runs before the dismissal. A null onCancel only dismisses.
            b.onCancel?.run()
            b.dismissAllowingStateLoss()
            Unit
        }
        14 -> run {
            val b = arg as BookDeleteDialog
            val v: View = p as View
            b.onCancel?.run()
            b.dismissAllowingStateLoss()
            Unit
        }
        15 -> run {
            val b = arg as EditText
            val v = p as View
            // The captured EditText is cleared; the clicked view only has to be a View.
            b.setText("")
            Unit
        }
        18 -> run {
            val b = arg as BookListAdapter
            val result = p as Throwable
            // On the failure path, the adapter's host hides its loading alert.
            b.host.hideLoadingAlert()
            Unit
        }
        20 -> run {
            val b = arg as MediaModel
            val its: MediaModel = p as MediaModel
            // True when both media items have the same path, for example two entries for one file.
            its.path == b.path
        }
        // The captured color is passed first and the candidate second.
        23 -> ThemeBookManager.matchesColor(arg as BFColor, p as BFColor)
        24 -> run {
            val b = arg as Drawable
            val color: Int = p as Int
            // Any other drawable type is left unchanged.
            when (b) {
                is GradientDrawable -> b.setColor(color)
                is ColorDrawable -> b.color = color
                is LayerDrawable -> {
                    // This returns null when no layer has that id, and then nothing is recolored.
                    val dialogBg = b.findDrawableByLayerId(R.id.dialog_bg_id)
                    if (dialogBg is GradientDrawable) dialogBg.setColor(color)
                }
            }
            Unit
        }
        25 -> run {
            val b = arg as TtsSpeedDialog
            val it: View = p as View
            // Unlike the other dismiss branches, plain dismiss() throws IllegalStateException if
            // the state is already saved.
            b.dismiss()
            Unit
        }
        26 -> run {
            val b = arg as TokenRefreshState
            val it: Boolean = p as Boolean
            if (it) {
                synchronized(b.lock) {
                    // The timestamp is written only for true, under b.lock, with the value from
                    // the stored () -> Long provider.
                    b.timestamp = (b.timeProvider as () -> Long).invoke()
                }
            }
            Unit
        }
        else -> run {
            // Position of the highlight's chapter in the list; unknown chapters sort last.
            val b = arg as List<*>
            val entity = p as BookHighlightEntity
            val chapter = entity.chapter
            // Example: a list of [3, 5, 8] and chapter 5 gives 1; chapter 9 is not found and gives
            // Int.MAX_VALUE.
            val pos = b.indexOfFirst { c -> (c as Number).toInt() == chapter }
            if (pos < 0) Int.MAX_VALUE else pos
        }
    }
}
