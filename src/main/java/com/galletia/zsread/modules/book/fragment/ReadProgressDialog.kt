/*
 * Shows the reading progress menu: a seek bar over the pages of the current book, a preview card
 * with the chapter title and page numbers while dragging, reading-time stats and a back button. A
 * drag sets pendingRefresh and updates the preview. Releasing the bar then jumps through
 * ReadPositionManager by PDF page, by page across all chapters, or by page in the current chapter,
 * as ZSReadConfig decides. chapterNo, chapterPage and pageIndex hold a recorded position; the back
 * button is hidden when nothing is recorded or when the reader is at that position. LiveEventBus
 * events refresh the bar, cancel a pending jump or reload the stats, which load on the IO
 * dispatcher.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import com.galletia.zsread.widget.seeker.ReadProgressBar as SeekBar

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.internal.mlkit_common.d6_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.databinding.ReadProgressDialogBinding
import com.galletia.zsread.event.bean.PageChangedEvent
import com.galletia.zsread.event.bean.RefreshReadTimeEvent
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.manager.page.PageProgressEvent
import com.galletia.zsread.modules.theme.ThemeColorManager
import common.convertToCurrentEnv
import app.res.ColorResources
import app.res.ViewIds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * 阅读进度条
 */
class ReadProgressDialog : BaseReadMenuFragment<ReadProgressDialogBinding>() {

    /**
     * A value of -1 in chapterNo or pageIndex means no position is recorded; updateProgressBar and
     * ensureChapterPosition test for values below zero.
     */
    var chapterNo = -1 // 保存阅读位置时的章节
    var chapterPage = -1// 保存阅读位置时的章内页码
    var pageIndex = -1 // 保存阅读位置时PDF的页码索引
    /**
     * Last value seen from the bar; repeated callbacks with the same value are ignored, and the
     * jump on release reads this field.
     */
    var progressValue = 0

    // 标记进度条是否拖动过
    var pendingRefresh = false

    // 阅读时长
    var loadJob: Job? = null
    /**
     * getTopOffset reads this lazy value as a Number.
     */
    val layoutIdLazy = lazy(ReaderDependencyFactory(17))

    val progressListener = object : SeekBarChangeListener() {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, formUser: Boolean) {
            if (progress != progressValue) {
                progressValue = progress
                if (formUser) {
                    // The preview is updated on every user change of a drag.
                    // onStopTrackingTouch and PageProgressEvent clear the flag again.
                    pendingRefresh = true
                    // Passes !isCurrentPdf as isTranslation, so for chapter books the title is
                    // made invisible and the number view is shown, while for PDFs the title shows
                    // and the number view is gone.
                    showProgress(this@ReadProgressDialog, !ReadPositionManager.isCurrentPdf(), progressValue, currentPageIndex())
                }
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // A release with no user change since the last jump or PageProgressEvent does nothing.
            if (pendingRefresh) {
                pendingRefresh = false
                val maxValue = currentPageIndex()
                if (ReadPositionManager.isCurrentPdf()) {
                    if (progressValue != -1) {
                        // The jump target becomes the recorded PDF page, so updateProgressBar
                        // hides the back button once the reader lands there.
                        pageIndex = progressValue
                        ReadPositionManager.doPdfJump(progressValue)
                    }
                } else {
                    if (ZSReadConfig.isPageAdjustAll()) { // 调整所有章节
                        if (progressValue >= 0) {
                            val allPageCount = ReadPositionManager.totalPageCount
                            // Clamped to the total count: with 300 pages, a value of 320 jumps to
                            // page 300.
                            progressValue = min(allPageCount, progressValue)
                            // 设置章节页面
                            ReadPositionManager.jumpToGlobalPage(progressValue)
                        }
                    } else { // 调整当前章
                        if (progressValue >= 0) {
                            // After a jump within the current chapter, the new chapter number and
                            // word offset become the recorded position.
                            ReadPositionManager.updateChapterPageOffset(progressValue)
                            chapterNo = ReadPositionManager.currentChapter?.chapterNo ?: 0
                            chapterPage = ReadPositionManager.wordOffset
                        }
                    }
                }
            }
        }
    }

    val contentBindingLazy = lazy { ReadProgressDialogBinding.inflate(layoutInflater) }

    companion object {
        fun showProgress(fragment: ReadProgressDialog, isTranslation: Boolean, value: Int, maxValue: Int) {
            // A value of 0 or below shows no preview, so dragging back to the start leaves the
            // card as it was.
            if (value <= 0) return
            val binding = fragment.getContentBinding()
            binding.cvProgressRoot.visibility = View.VISIBLE
            val setX = if (isTranslation) View.INVISIBLE else View.VISIBLE
            binding.tvProgressName.visibility = setX
            val isNumber = if (isTranslation) View.VISIBLE else View.GONE
            binding.svProgressData.visibility = isNumber
            var nameValue = value
            // In adjust-all mode the shown page is clamped and its chapter looked up: a value of
            // 130 with maxValue 120 shows page 120 and the chapter that holds it. Otherwise the
            // current chapter's title is shown with the raw value.
            val chapter = if (ZSReadConfig.isPageAdjustAll()) {
                nameValue = min(maxValue, value)
                ReadPositionManager.getChapterAtPage(nameValue)
            } else {
                ReadPositionManager.currentChapter
            }
            binding.tvProgressName.text = chapter?.title?.convertToCurrentEnv()
            binding.tvProgressProgress.text = nameValue.toString()
            binding.tvProgressTotal.text = maxValue.toString()
            binding.svProgressData.setShowNumber(nameValue)
        }

        /**
         * Returns a page count, not an index: the PDF page count for PDFs, otherwise the total
         * over all chapters or the count for the current chapter's key, using an empty key when
         * there is no chapter.
         */
        fun currentPageIndex() : Int {
            val isCurrentPdf = ReadPositionManager.isCurrentPdf()
            val pdfTotalIndex = ReadPositionManager.pdfPageCount // pdf总页码
            val totalPageCount = if (ZSReadConfig.isPageAdjustAll()){
                ReadPositionManager.totalPageCount // 所有章节总页码
            } else {
                ReadPositionManager.getPageCountForKey(ReadPositionManager.currentChapter?.chapterPageKey ?: "")
            }
            return if (isCurrentPdf) pdfTotalIndex else totalPageCount
        }
    }

    /**
     * Records the current place only while page swiping is enabled; with no current chapter,
     * chapterNo becomes -1, which counts as nothing recorded.
     */
    fun saveReadPosition() {
        if (!ReadPositionManager.isPageSwipeEnabled()) return
        if (ReadPositionManager.isCurrentPdf()) {
            pageIndex = ReadPositionManager.pageIndex
        } else {
            chapterNo = ReadPositionManager.currentChapter?.chapterNo ?: -1
            chapterPage = ReadPositionManager.wordOffset // 保存页码
        }
    }

    fun updateProgressBar() {
        if (ReadPositionManager.isPageSwipeEnabled()) {
            val binding = getContentBinding()
            // 总页码数
            val pageCount = currentPageIndex()
            // 当前页码
            val isCurrentPdf = ReadPositionManager.isCurrentPdf()
            val pdfIndex = ReadPositionManager.pageIndex // pdf页内索引
            val focusIndex = if (ZSReadConfig.isPageAdjustAll()) {
                ReadPositionManager.globalPageOffset // 所有章节中的页码
            } else {
                ReadPositionManager.pageIndex
            }
            // 指定获焦页码
            val currPageIndex = if (isCurrentPdf) pdfIndex else focusIndex
            // 更新返回键显示
            val isReadCenter = if (isCurrentPdf) {
                pageIndex < 0 || pageIndex == pdfIndex // 未记录位置，或者当前页等于记录页时隐藏
            } else {
                // && binds tighter than ||, so the back button hides when nothing is recorded, or
                // when both the chapter and the word offset equal the recorded ones.
                chapterNo < 0 || chapterNo == ReadPositionManager.currentChapter?.chapterNo ?: -1 && chapterPage == ReadPositionManager.wordOffset
            }
            binding.btnBack.alpha = if (isReadCenter) 0f else 1f
            // 更新进度条
            if (pageCount > 0) {
                // The bar counts pages, as the drag preview and the jump read its value.
                binding.sbProgress.setValue(pageCount)
                // The count is set before the progress, and the progress is written only when it
                // differs; a count of 0 leaves the bar untouched.
                if (currPageIndex != binding.sbProgress.getProgress()) {
                    binding.sbProgress.setProgress(currPageIndex)
                }
            }
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f
        val binding = getContentBinding()
        k4_2.setDebouncedClick(binding.cvProgressRoot) { switchShowAndHide() }         // 点击隐藏
        k4_2.setDebouncedClick(binding.btnBack) { activity?.onBackPressed() }
        binding.sbProgress.setOnReadProgressListener(progressListener)
        // Status colours are applied once, 50 ms after creation, through the same non-night path
        // used by the theme refresh.
        timeDelay(50L) {
            updateStatusBar(false)
        }
    }

    override fun getContentBinding(): ReadProgressDialogBinding = contentBindingLazy.value

    override fun getTopOffset(): Int = (layoutIdLazy.value as Number).toInt()

    /**
     * 尚未记录阅读位置时保存当前位置
     */
    fun ensureChapterPosition() {
        // Saves only when nothing is recorded yet, so an earlier record stays as the place the
        // back button returns to.
        if (ReadPositionManager.isCurrentPdf()) {
            val isReadCenter = (pageIndex < 0)
            if (isReadCenter && ReadPositionManager.isPageSwipeEnabled()) {
                saveReadPosition()
            }
        } else {
            val isReadCenter = (chapterNo < 0)
            if (isReadCenter && ReadPositionManager.isPageSwipeEnabled()) {
                saveReadPosition()
            }
        }
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    /**
     * The active branch uses ThemeColorManager colours; the other branch uses skin resources and
     * also recolours the dialog background layer. isActivityActive is always false inside
     * ViewPdfActivity, so the PDF viewer always takes the skin branch.
     */
    override fun updateStatusBar(isNight: Boolean) {
        super.updateStatusBar(isNight)
        if (isActivityActive()) {
            val backColor = ThemeColorManager.backColor
            val binding = getContentBinding()
            binding.tvReadToday.setTextColor(backColor)
            binding.tvReadTotal.setTextColor(backColor)
            binding.tvReadDays.setTextColor(backColor)
            binding.tvReadPlan.setTextColor(backColor)
            binding.btnBack.setTextColor(backColor)
            binding.sbProgress.applyDefaultTheme()
            binding.svProgressData.setCenterColor(ThemeColorManager.statusBarColor)
        } else {
            val textPrimary = j4_2.c(ColorResources.skin_main_title_color)
            // Here binding is the fragment's own binding property, because the local content
            // binding is declared only on the next line.
            val bg = binding.root.background as? LayerDrawable
            (bg?.findDrawableByLayerId(ViewIds.dialog_bg_id) as? GradientDrawable)?.setColor(j4_2.c(ColorResources.skin_background_fill))
            val binding = getContentBinding()
            binding.tvReadToday.setTextColor(textPrimary)
            binding.tvReadTotal.setTextColor(textPrimary)
            binding.tvReadDays.setTextColor(textPrimary)
            binding.tvReadPlan.setTextColor(textPrimary)
            binding.btnBack.setTextColor(textPrimary)
            binding.sbProgress.apply {
                applySkinTheme()
                applyColors(
                    null,
                    j4_2.c(ColorResources.skin_seek_rail),
                    j4_2.c(ColorResources.skin_seek_progress)
                )
            }
            binding.svProgressData.setCenterColor(j4_2.c(ColorResources.main_color))
        }
    }

    override fun applyThemeBackground() {
        // Only a LayerDrawable background is passed on, together with the page background colour.
        getContentBinding().llBody.background?.let { if(it is LayerDrawable)d6_2.a(it, ThemeColorManager.pageBackColor) }
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // A finished page jump clears pendingRefresh, so a later release without a new drag does
        // not jump again.
        LiveEventBus.get(PageProgressEvent::class.java.name, PageProgressEvent::class.java).observe(this) {
            pendingRefresh = false
        }
        LiveEventBus.get(PageChangedEvent::class.java.name, PageChangedEvent::class.java).observe(this) {
            updateProgressBar()
        }
        LiveEventBus.get(RefreshReadTimeEvent::class.java.name, RefreshReadTimeEvent::class.java).observe(this) {
            loadBookData()
        }
    }

    override fun loadContentData() {
        if (view == null) return
        // The position is recorded before the bar updates, so with swiping enabled the back button
        // starts hidden at the current page.
        saveReadPosition()
        updateProgressBar()
        loadBookData()
        updateStatusBar(false)
    }

    fun loadBookData() {
        val entity = ReadPositionManager.currentBook ?: return
        // Cancelling the previous job means at most one stats load started here runs at a time;
        // with no current book, nothing is loaded and the old job keeps running.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            loadReadTimeStats(entity)
        }

    }

    /** A tap on the page preview hides it; the next drag shows it again. */
    fun switchShowAndHide() {
        val preview = getContentBinding().cvProgressRoot
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
        preview.visibility = if (preview.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun isActivityActive(): Boolean {
        return if (activity is ViewPdfActivity) false
        else super.isActivityActive()
    }

}
