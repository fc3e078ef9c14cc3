/*
 * Implements several listener interfaces in one class. kind picks the wheel behaviour, and target
 * is cast to whatever each method expects: a ReadProgressDialog for the progress bar, a
 * ReadSettingDialog for the brightness seek bar, a RecyclerView adapter for list updates, and so
 * on. A target of any other type makes that cast throw. The progress-bar callbacks share state
 * through the dialog: onDragStart sets pendingRefresh, onDragOffset and onProgressChanged write
 * progressValue, and onDragEnd reads it to post a JumpChapterPageEvent. Brightness changes and
 * page jumps leave this class as LiveEventBus events.
 */
package com.galletia.zsread.modules.book.fragment

import android.util.Log
import android.view.View
import callback.BooleanCallback
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.time.ReadTimeLazyHolder
import com.galletia.zsread.event.bean.BookSelectEvent
import com.galletia.zsread.event.bean.BrightnessEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.dialog.PickerSelectDialog
import com.galletia.zsread.modules.dialog.ReadTimeDialog
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.tts.SleepTimerOptions
import com.galletia.zsread.modules.tts.TtsCustomTimeDialog
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.widget.seeker.OnReadProgressListener
import com.galletia.zsread.widget.seeker.OnReadSeekListener
import com.galletia.zsread.widget.seeker.ReadProgressBar
import com.galletia.zsread.widget.seeker.ReadSeekBar
import lists.ListUtils
import app.permission.PermissionMatcher
import app.permission.PermissionTextProvider
import tasks.SuccessListener
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import java.util.IdentityHashMap
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.jvm.jvmName

/**
 * Shared listener and callback implementation: [kind] selects which
 * behaviour an instance has and [target] holds the object it works on.
 */
class ReadEventDispatcher(
    /** the object the selected behaviour works on */
    var target: Any?,
    val kind: Int
) : OnReadProgressListener,
    OnReadSeekListener,
    SuccessListener,
    OnWheelChangedListener,
    PermissionTextProvider,
    ListUpdateCallback {

    /** creates the backing object for the kinds that need one */
    constructor(kind: Int) : this(null, kind) {
        // initialise type-specific backing state where required
        when (kind) {
            6 -> { /* stateless */ }
            else -> target = IdentityHashMap<Any?, Any?>()
        }
    }

    private fun resetWheelSelection(view: WheelView, index: Int) {}

    private fun rebindWheelState(view: WheelView, index: Int) {}

    private fun realignWheelValue(view: WheelView, index: Int) {}

    // ------------------------------------------------------------
    fun notifySelectionChanged() {
        // target must be a BookListFragment. When there is no onSelectionChanged listener, the
        // method returns before it reads the adapter.
        val f = target as BookListFragment
        val listener = f.onSelectionChanged ?: return
        val groupId = f.groupId
        val selectedBooks = f.bookshelfAdapter.getSelectedBooks()
        val d = f.bookshelfAdapter
        val items = d.getBookEntities()
        // all is true on an empty list, so a shelf with no entities reports allSelected as true.
        // Otherwise every entity id must be in the selection ids.
        val allSelected = items.all { d.selection.ids.contains(it.id) }
        listener.invoke(
            BookSelectEvent(
                groupId,
                selectedBooks,
                allSelected
            )
        )
    }

    // ------------------------------------------------------------
    // interface implementations
    // ------------------------------------------------------------

    override fun onWheelValueChanged(view: WheelView, value: Int) {
        // Kind 7 writes into a ReadTimeDialog, kind 8 into a PickerSelectDialog, and any other
        // kind into a TtsCustomTimeDialog.
        when (kind) {
            7 -> {
                val d = target as ReadTimeDialog
                d.selected = true
                // value is used as an index into daysRange. When the lookup gives null, minute
                // becomes 0, and selected is set to true in either case.
                val minute = ListUtils.getOrNull(value, ReadTimeLazyHolder.daysRange.value as List<Int>)
                d.minute = minute ?: 0
            }
            8 -> {
                val dialog = target as PickerSelectDialog
                val value = value
                // The raw wheel index is stored, not a value looked up from a list.
                dialog.selectedIndex = value
            }
            else -> {
                val d = target as TtsCustomTimeDialog
                val minute = ListUtils.getOrNull(value, SleepTimerOptions.minuteRange)
                // A null lookup keeps the previously snapped minute instead of resetting it.
                d.snappedMinute = minute ?: d.snappedMinute
            }
        }
    }

    override fun onProgressChanged(progressBar: ReadProgressBar?, progress: Float, isUser: Boolean) {
        val d = target as ReadProgressDialog
        // Only user moves made while onDragStart found paging ready change the page.
        if (!d.pendingRefresh) return
        if (!isUser) return
        val totalPage = ReadProgressDialog.currentPageIndex()
        // progress is scaled to a 1-based page and kept within 1..totalPage. With 200 pages and
        // progress 0.5 the page is 100, which is stored as progressValue 99.
        val desiredPage = Math.max(1, (totalPage * progress).toInt()).let { Math.min(totalPage, it) }
        d.progressValue = desiredPage - 1
        ReadProgressDialog.showProgress(d, false, desiredPage, totalPage)
    }

    override fun onSeekChanged(seekBar: ReadSeekBar?, progress: Int, isUser: Boolean) {
        val _dialog = target as ReadSettingDialog
        // Programmatic progress updates are ignored, so only user drags change the stored light.
        if (!isUser) return
        // A user drag switches off following the system brightness and refreshes that view before
        // the new light is stored.
        if (SPData.readFollowSystemLight) {
            SPData.readFollowSystemLight = false
            _dialog.updateSystemLightView()
        }
        val light = androidx.room.T_2.c(seekBar!!.getProgress(), 1, 355)
        SPData.customLight = light
        val activity = _dialog.requireActivity()
        // The window brightness comes from the same light value: subtract 100, floor at 1, then
        // divide by 255. If the call returns 200, the brightness is 100/255, about 0.39.
        val alpha = (Math.max(1, androidx.room.T_2.c(light, 1, 355) - 100)
                / 255.0f)
        val _window = activity.window
        val _params = _window.attributes
        _params.screenBrightness = alpha
        _window.attributes = _params
        // Listeners receive the stored light value, not the window alpha.
        LiveEventBus.get<BrightnessEvent>(BrightnessEvent::class.jvmName)
            .post(BrightnessEvent(light))
    }

    override fun onNextClick(progressBar: ReadProgressBar?) {
        ReadPositionManager.moveToNextChapter()
    }

    /**
     * The ListUpdateCallback methods forward each change unchanged to target, which must be a
     * RecyclerView adapter.
     */
    override fun onInserted(position: Int, count: Int) {
        val _adapter = target as RecyclerView.Adapter<*>
        _adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        val _adapter = target as RecyclerView.Adapter<*>
        _adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onSeekEnd(seekBar: ReadSeekBar?) {}

    /**
     * Returns true for every kind and target.
     */
    override fun shouldSkip(): Boolean = true

    override fun onDragEnd(progressBar: ReadProgressBar?) {
        val unused = target as ReadProgressDialog
        // Without a current book, the drag end does nothing and the progress view stays visible.
        val book = ReadPositionManager.currentBook
        if (book != null) {
            unused.getContentBinding().cvProgressRoot.setVisibility(View.GONE)
            // pendingRefresh is false when paging was not ready at drag start. In that case the
            // bar is refreshed and a toast is shown instead of jumping.
            if (!unused.pendingRefresh) {
                unused.updateProgressBar()
                ToastHelper.showToast("正在计算页码...")
            } else {
                // For PDFs, progressValue is sent directly with chapter -1.
                if (ReadPositionManager.isCurrentPdf()) {
                    LiveEventBus.get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
                        .post(
                            JumpChapterPageEvent(
                                book.id,
                                -1,
                                unused.progressValue
                            )
                        )
                } else {
                    val targetPage = unused.progressValue
                    // With page adjustment across the whole book, the chapter is looked up from
                    // the book-wide page. Otherwise the current chapter is used and progressValue
                    // is passed on as a page within it.
                    val stage = if (ZSReadConfig.isPageAdjustAll()) {
                        ReadPositionManager.getChapterAtPage(targetPage)
                    } else {
                        ReadPositionManager.currentChapter
                    }
                    // No jump event is posted when no chapter is found.
                    if (stage != null) {
                        // progressValue is a book-wide page counted from 0 here, the chapter start
                        // counts from 1. Subtracting gives the page inside the chapter, floored at
                        // 0. For example, page 130 (value 129) in a chapter starting at 120 gives 10.
                        val localPage = if (ZSReadConfig.isPageAdjustAll()) {
                            Math.max(
                                0,
                                targetPage + 1 - ReadPositionManager.getChapterStartPage(stage)
                            )
                        } else {
                            targetPage
                        }
                        LiveEventBus.get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
                            .post(
                                JumpChapterPageEvent(
                                    book.id,
                                    stage.chapterNo,
                                    localPage
                                )
                            )
                    }
                }
            }
        }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val _adapter = target as RecyclerView.Adapter<*>
        _adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onPrevClick(progressBar: ReadProgressBar?) {
        ReadPositionManager.moveToPrevChapter(false)
    }

    /**
     * target must be a BooleanCallback. The result is passed on as it is, and the callback's
     * return value is dropped.
     */
    override fun onSuccess(result: Any?) {
        (target as BooleanCallback).invoke(result)
    }

    override fun onDragStart(progressBar: ReadProgressBar?) {
        val d = target as ReadProgressDialog
        // Recorded once per drag. onDragOffset, onProgressChanged and onDragEnd all branch on this
        // value.
        d.pendingRefresh = ReadPositionManager.isPagingReady()
    }

    override fun getMessage(permission: String?): CharSequence {
        // Delegates to the PermissionMatcher held in target.
        val unused = target as PermissionMatcher
        return unused.getMessage(permission)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val _adapter = target as RecyclerView.Adapter<*>
        _adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onWheelScrolled(view: WheelView, value: Int) {
        // Uses the same kind split as onWheelValueChanged: 7, then 8, then any other kind.
        when (kind) {
            7 -> resetWheelSelection(view, value)
            8 -> rebindWheelState(view, value)
            else -> realignWheelValue(view, value)
        }
    }

    override fun onDragOffset(
        progressBar: ReadProgressBar?,
        offsetPixels: Int
    ) {
        val unused = target as ReadProgressDialog
        // offsetPixels is added directly to a page index, not converted from pixels.
        if (!unused.pendingRefresh) return
        val totalPage = ReadProgressDialog.currentPageIndex()
        val isPdf = ReadPositionManager.isCurrentPdf()
        val chapterPage = ReadPositionManager.pageIndex
        val globalPage = if (ZSReadConfig.isPageAdjustAll()) {
            ReadPositionManager.getGlobalPageOffset()
        } else {
            ReadPositionManager.pageIndex
        }
        // PDFs start from pageIndex, and other books start from the global offset or pageIndex
        // depending on isPageAdjustAll. Start plus offset plus 1 is the page: start 40 and offset
        // 3 give 44, which is then clamped to 1..totalPage and stored minus 1.
        val currentPage = if (isPdf) chapterPage + offsetPixels + 1
        else globalPage + offsetPixels + 1
        val clampedPage = Math.max(1, currentPage).let { Math.min(totalPage, it) }
        unused.progressValue = clampedPage - 1
        // Passes true here, whereas onProgressChanged passes false for the same argument.
        ReadProgressDialog.showProgress(
            unused,
            true,
            clampedPage,
            totalPage
        )
    }

    override fun onSeekStart(seekBar: ReadSeekBar?) {}
}
