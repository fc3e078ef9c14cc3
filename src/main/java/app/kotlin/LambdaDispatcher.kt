/*
 * Wraps two captured values and an integer kind so that one no-argument invoke runs one fixed
 * piece of code with them. invoke casts both values to the types its branch expects, then calls
 * either a method on another class or one of the private helpers here. The helpers cover theme and
 * color switching, a content editor, opening a PDF viewer, chapter layout, chapter-match logging,
 * a bookshelf move and saving a custom image. The dispatcher keeps no state beyond its three
 * constructor values, and calling invoke again reruns the same branch.
 */
package app.kotlin

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View

import functions.NoArgFunction
import app.reader2.TxtChapter
import app.theme.FontMoreEntry
import app.theme.ThemeColors

import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Fetch
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.databinding.ActivityInputContentBinding
import com.galletia.zsread.databinding.ActivityWebHelpBinding
import com.galletia.zsread.databinding.DialogContentEditBinding
import com.galletia.zsread.databinding.ItemThemeListBinding
import com.galletia.zsread.event.bean.CustomImageEvent
import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.book.ApplyColor
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.adapter.BackColorAdapter
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.BackAndTextColorDialog
import com.galletia.zsread.modules.book.fragment.ContentEditDialog
import com.galletia.zsread.modules.book.fragment.ThemeListFragment
import com.galletia.zsread.modules.browser.WebHelpActivity
import com.galletia.zsread.modules.external.ImportResultHandler
import com.galletia.zsread.modules.home.BookListAdapter
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeCacheManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.modules.user.InputContentActivity
import com.galletia.zsread.utils.ToastHelper

import debuglog.DebugLogger

import java.io.Closeable
import kotlin.jvm.internal.Ref

import kotlinx.serialization.KSerializer

import okhttp3.internal.closeQuietly

// Runs one of several lambda bodies, selected by kind, on the two captured arguments.
class LambdaDispatcher(
    val firstArg: Any,
    val secondArg: Any,
    val kind: Int,
) : NoArgFunction {

    /**
     * The kind selects the branch and fixes the argument types. Any mismatch throws
     * ClassCastException, and every kind outside 0..25, negatives included, falls to the last
     * branch.
     */
    override fun invoke(): Any? = when (this.kind) {
        // A branch's value is whatever its call returns, so branches whose call returns nothing
        // give Unit.
        0 -> this.findMatch(this.firstArg as ChapterRegex, this.secondArg as CharSequence)
        1 -> InputContentActivity.bindViews(this.firstArg as ActivityInputContentBinding, this.secondArg as InputContentActivity)
        2 -> LoginCodeActivity.onAuthAgreed(this.firstArg as LoginCodeActivity, this.secondArg as NoArgFunction)
        3 -> LoginHomeActivity.onAuthAgreed(this.firstArg as LoginHomeActivity, this.secondArg as NoArgFunction)
        4 -> this.logMatchedChapters(this.firstArg as String, this.secondArg as ArrayList<TxtChapter>)
        5 -> (this.firstArg as Fetch).addListener(this.secondArg as FetchListener)
        // Kinds 6, 7 and 8 have no branch here, so, like out-of-range kinds, they reach the
        // closing branch.
        9 -> DownloadWorker.showDownloadedToast(this.firstArg as DownloadRecordEntity, this.secondArg as String)
        10 -> this.saveCustomImage(this.firstArg as ThemeBackgroundBean, this.secondArg as CustomImageActivity)
        11 -> SearchContentActivity.restoreStackSessionCallback(this.firstArg as SearchContentActivity, this.secondArg as String)
        12 -> this.openPdf(this.firstArg as Context, this.secondArg as String)
        13 -> this.applyBackColor(this.firstArg as ApplyColor, this.secondArg as BackColorAdapter)
        14 -> this.applyThemeColors(this.firstArg as ThemeColors, this.secondArg as BackColorAdapter)
        15 -> this.applyThemeItem(this.firstArg as ThemeBackgroundBean, this.secondArg as ItemThemeListBinding)
        16 -> this.applyBackAndTextColor(this.firstArg as BackAndTextColorDialog, this.secondArg as ThemeColors)
        17 -> this.showContentEditor(this.firstArg as DialogContentEditBinding, this.secondArg as ContentEditDialog)
        18 -> ThemeListFragment.refreshDownloadedHolder(this.firstArg as ThemeListAdapter, this.secondArg as DownloadWorker)
        19 -> this.createChapterLayout(this.firstArg as BookChapterEntity, this.secondArg as CharSequence)
        20 -> WebHelpActivity.loadHelpPage(this.firstArg as ActivityWebHelpBinding, this.secondArg as FontMoreEntry)
        21 -> this.moveToBookshelf(this.firstArg as ImportResultHandler, this.secondArg as NoArgFunction)
        // Returns Unit rather than whatever syncBook returns.
        22 -> {
            (this.firstArg as BookListAdapter).syncBook(this.secondArg as BookEntity)
            Unit
        }
        // The serializers' descriptors, built on first read.
        23 -> (this.secondArg as KSerializer<*>).descriptor
        // Unlike kinds 23 and 25, kind 24 takes the serializer from the first argument and never
        // reads the second.
        24 -> (this.firstArg as KSerializer<*>).descriptor
        25 -> (this.secondArg as KSerializer<*>).descriptor
        // A failed web socket's writer and streams are closed, ignoring errors.
        else -> {
            ((this.firstArg as Ref.ObjectRef<*>).element as Closeable?)?.closeQuietly()
            ((this.secondArg as Ref.ObjectRef<*>).element as Closeable?)?.closeQuietly()
        }
    }

    private fun findMatch(receiver: ChapterRegex, input: CharSequence) =
        receiver.find(input)

    /**
     * Starts a theme switch for one list item. The start time and a BEGIN trace go out first. The
     * item is then applied at once if it is local or already downloaded; otherwise a download is
     * requested and the item's progress mask is shown.
     */
    private fun applyThemeItem(themeItem: ThemeBackgroundBean, binding: ItemThemeListBinding) {
        val traceId = "themeItem id=${themeItem.id} local=${themeItem.isLocalStatus} title=${themeItem.title}"
        // elapsedRealtime is monotonic and keeps counting through deep sleep, unlike wall-clock
        // time.
        ThemeResolver.switchStartTime = SystemClock.elapsedRealtime()
        // The BEGIN line is built only when the logger is on, and it is sent both to logInternal
        // and to record under the error category.
        if (DebugLogger.isEnabled) {
            val beginMessage = "BEGIN $traceId"
            DebugLogger.logInternal(5, "ThemeSwitch", beginMessage)
            DebugLogger.record("ThemeSwitch", "error", beginMessage)
        }
        // The local check comes first, so a local item never reaches isDownloadTheme. Both applied
        // cases hide the mask and failure views and differ only in the ReadConfigProvider code.
        if (themeItem.isLocalStatus) {
            binding.llThemeMask.visibility = View.GONE
            binding.llThemeFail.visibility = View.GONE
            ThemeBookManager.setThemeBg(themeItem, false, ReadConfigProvider(28))
        } else if (ThemeBookManager.isDownloadTheme(themeItem)) {
            binding.llThemeMask.visibility = View.GONE
            binding.llThemeFail.visibility = View.GONE
            ThemeBookManager.setThemeBg(themeItem, false, ReadConfigProvider(29))
        } else {
            // Resetting the bar to 0 before the mask is shown makes it start empty rather than at
            // a value the binding still holds from before.
            binding.pbThemeDown.progress = 0
            binding.llThemeMask.visibility = View.VISIBLE
            binding.llThemeFail.visibility = View.GONE
            ThemeBookManager.requestDownload(themeItem)
        }
    }

    /**
     * Applies the wrapped color and marks it selected by its background int. notifyDataSetChanged
     * rebinds every row, so the previously selected row is redrawn too.
     */
    private fun applyBackColor(applyColor: ApplyColor, adapter: BackColorAdapter) {
        ThemeBookManager.setThemeColor(applyColor.color)
        adapter.selectedColor = applyColor.color.backColorInt
        adapter.notifyDataSetChanged()
    }

    /**
     * Same steps as applyBackColor, but it takes ThemeColors directly instead of unwrapping an
     * ApplyColor.
     */
    private fun applyThemeColors(c: ThemeColors, adapter: BackColorAdapter) {
        ThemeBookManager.setThemeColor(c)
        adapter.selectedColor = c.backColorInt
        adapter.notifyDataSetChanged()
    }

    /**
     * OR-ing with 0xff000000 sets only the alpha byte, so a back color of 0x00336699 becomes
     * 0xff336699, and an already opaque color stays unchanged. The draft is set before the picker
     * and preview are refreshed.
     */
    private fun applyBackAndTextColor(dialog: BackAndTextColorDialog, item: ThemeColors) {
        // Both colors are forced fully opaque.
        dialog.draftColor = BFColor(item.backColorInt or 0xff000000.toInt(), item.textColorInt or 0xff000000.toInt())
        dialog.refreshPickerColor()
        dialog.applyPreview()
    }

    /**
     * Fills the editor with the dialog's initial text and puts the cursor after its last character
     * (for "abc", selection 3). It then focuses the field and asks for the soft keyboard. Both
     * casts throw if the value is null or not a String.
     */
    private fun showContentEditor(binding: DialogContentEditBinding, dialog: ContentEditDialog) {
        val content = dialog.initialContent
        binding.etContentEdit.setText(content.value as String)
        binding.etContentEdit.setSelection((content.value as String).length)
        binding.etContentEdit.requestFocus()
        KeyboardUtils.showSoftInput(binding.etContentEdit)
    }

    /**
     * Opens ViewPdfActivity for bookId. With CLEAR_TOP and SINGLE_TOP together, an instance
     * already in the task has the activities above it finished and receives the intent through
     * onNewIntent instead of being recreated.
     */
    private fun openPdf(context: Context, bookId: String) {
        val intent = Intent(context, ViewPdfActivity::class.java)
        intent.putExtra("bookId", bookId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    /**
     * Builds the layout from the chapter's number and id plus the text, and returns
     * ReadLayoutConfig's result.
     */
    private fun createChapterLayout(chapter: BookChapterEntity, text: CharSequence) =
        ReadLayoutConfig.createLayout(chapter.chapterNo, chapter.id, text)

    /**
     * hideOverlay always runs before the caller's callback.
     */
    private fun moveToBookshelf(handler: ImportResultHandler, callback: NoArgFunction) {
        handler.hideOverlay.invoke()
        callback.invoke()
    }

    /**
     * Adds the background to the local theme cache and requests styles again. It then posts a
     * CustomImageEvent carrying the background on the bus channel named by the event class's full
     * name. A toast follows, and the activity is finished last.
     */
    private fun saveCustomImage(bg: ThemeBackgroundBean, activity: CustomImageActivity) {
        ThemeCacheManager.addLocalCache(bg)
        ZSReadConfig.requestStyles(true)
        LiveEventBus.get<CustomImageEvent>(CustomImageEvent::class.java.name)
            .post(CustomImageEvent(false, bg))
        ToastHelper.showToast("保存成功")
        activity.finish()
    }

    /**
     * Writes one debug line with the text length, then one per matched chapter with its index,
     * title, content and start and end positions, all tagged TxtChapterRule. An empty list gives
     * only the first line.
     */
    private fun logMatchedChapters(textData: String, matchResults: ArrayList<TxtChapter>) {
        n0_2.debug("matchContent. len = ${textData.length}", "TxtChapterRule")
        matchResults.forEach { matched ->
            val idx = matched.chapter
            val title = matched.title
            val content = matched.content
            val start = matched.staIndex
            val end = matched.endIndex
            n0_2.debug("matchContent. index = $idx, title = $title, content = $content, start = $start, end = $end", "TxtChapterRule")
        }
    }
}
