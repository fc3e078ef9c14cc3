/*
 * Runs the end-of-book page shown after a book's last page. The page is a ViewStub layout that is
 * inflated on first show, filled with reading statistics, and either shown as a live view or drawn
 * by hand into a canvas. setPageVisible inflates and wires the views once, then calls refreshData.
 * refreshData reads the current book from ReadPositionManager, looks up its cached ReadLastModel,
 * recolors through refreshColors and rebuilds the adapter's cards. drawPage lays the root out at
 * the canvas size on demand before drawing it. The mark-finished snack is tracked by autoMarkDone,
 * snackShown and hideSnackTask, which setPageVisible(false) resets or cancels so each showing
 * starts fresh.
 */
package app.reader.menu

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.LayoutReadCompleteBinding
import com.galletia.zsread.event.bean.RefreshCompleteEvent
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.helper.FinishAction
import com.galletia.zsread.modules.book.helper.ReadFinishHelper
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.model.ReadLastModel
import com.galletia.zsread.modules.book.model.ReadOverModel
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.OffsetClock
import app.res.ColorResources
import app.res.DimenIds
import debuglog.DebugLogger
import navigation.ActivityNavigator
import com.galletia.zsread.modules.MainActivity

import kotlin.math.abs
import kotlin.reflect.jvm.jvmName

/**
 * The stub may be null, but the first setPageVisible(true) dereferences it with !!, so a stub must
 * exist before the page is first shown.
 */
class CompletePage(val viewStub: ViewStub?) {

    companion object {
        @JvmStatic
        fun applyStatusBarPadding(root: FrameLayout): Boolean {
            val insetTop = ViewCompat.getRootWindowInsets(root)
                ?.getInsets(WindowInsetsCompat.Type.displayCutout())?.top ?: 0
            val padTop = maxOf(BarUtils.getStatusBarHeight(), insetTop) +
                    root.resources.getDimensionPixelSize(DimenIds.padding_16)
            if (root.paddingTop != padTop) {
                root.setPadding(root.paddingLeft, padTop, root.paddingRight, root.paddingBottom)
                return true
            }
            return false
        }

        @JvmStatic
        fun refreshColors(page: CompletePage) {
            val binding = page.binding ?: return
            val isSkin = page.skinMode
            val themeColor = if (isSkin) j4_2.c(ColorResources.skin_background_fill) else ZSReadConfig.getBackColorInt()
            if (page.cachedBgColor != themeColor) {
                page.cachedBgColor = themeColor
                val textColor: Int
                val contentTextColor: Int
                val numberColor: Int
                if (isSkin) {
                    textColor = j4_2.c(ColorResources.skin_main_title_color)
                    contentTextColor = j4_2.c(ColorResources.skin_main_content_color)
                    numberColor = page.readCountColor
                    binding.tvTitle1.setTextColor(textColor)
                    binding.tvTitle2.setTextColor(textColor)
                    binding.tvAlertTop.setTextColor(contentTextColor)
                    binding.tvAlertBot.setTextColor(contentTextColor)
                    binding.root.setBackgroundColor(j4_2.c(ColorResources.skin_background_main))
                    binding.tvReadCount.setTextColor(numberColor)
                    binding.btnReadOut.setTextColor(j4_2.c(ColorResources.skin_main_title_color))
                    (binding.rvReadItems.background as? GradientDrawable)?.setColor(themeColor)
                    (binding.btnReadOut.background as? GradientDrawable)?.setColor(themeColor)
                    page.adapter?.notifyDataSetChanged()
                } else {
                    val themeHex = ThemeColorManager.tintColor
                    val mixedColor: Int
                    val btnAlpha = 255
                    val r1: Int
                    val g1: Int
                    val b1: Int
                    val r2: Int
                    val g2: Int
                    val b2: Int
                    val rv: Int
                    val gv: Int
                    val bv: Int
                    val c1 = themeColor
                    val c2 = ThemeColorManager.statusBarColor
                    r1 = Color.red(c1)
                    g1 = Color.green(c1)
                    b1 = Color.blue(c1)
                    r2 = Color.red(c2)
                    g2 = Color.green(c2)
                    b2 = Color.blue(c2)
                    // Blend three quarters of the way from the page background toward the accent color
                    rv = r1 + 3 * (r2 - r1) / 4
                    gv = g1 + 3 * (g2 - g1) / 4
                    bv = b1 + 3 * (b2 - b1) / 4
                    // Worked example with integer division that truncates toward zero: red 255 on
                    // the page and 55 in the accent give 255 + 3*(-200)/4 = 105. Alpha is fixed at
                    // 255, so the mixed color is opaque.
                    mixedColor = Color.argb(btnAlpha, rv, gv, bv)
                    textColor = ThemeColorManager.backColor
                    contentTextColor = ThemeColorManager.textColor
                    binding.tvTitle1.setTextColor(textColor)
                    binding.tvTitle2.setTextColor(textColor)
                    binding.tvAlertTop.setTextColor(contentTextColor)
                    binding.tvAlertBot.setTextColor(contentTextColor)
                    binding.tvReadCount.setTextColor(mixedColor)
                    binding.tvReadCountUnit.setTextColor(mixedColor)
                    binding.tvReadDone.setTextColor(ThemeColorManager.statusBarColor)
                    binding.btnMarkFinished.setTextColor(ThemeColorManager.statusBarColor)
                    binding.btnReadOut.setTextColor(ThemeColorManager.backColor)
                    (binding.rvReadItems.background as? GradientDrawable)?.setColor(ColorUtils.setAlphaComponent(themeHex, 0x7D))
                    (binding.btnReadOut.background as? GradientDrawable)?.setColor(ColorUtils.setAlphaComponent(themeHex, 0x7D))
                    page.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Null until the first setPageVisible(true) inflates the stub; nearly every method returns
     * early while it is null.
     */
    var binding: LayoutReadCompleteBinding? = null
    /**
     * Created together with the layout manager and listeners, so a non-null adapter means that
     * one-time wiring is done.
     */
    var adapter: ReadCompleteAdapter? = null
    /**
     * Time of the last full refresh in setPageVisible, used to skip a second refresh within one
     * second.
     */
    var lastInflateTime = 0L
    /**
     * Read when the adapter is created and in refreshColors and refreshData; skin mode drops the
     * fourth card.
     */
    var skinMode = false
    /**
     * Last model handed to the adapter; refreshData compares against it to avoid rebuilding
     * identical cards.
     */
    var pageModel: ReadLastModel? = null
    var cachedBgColor: Int? = null
    /**
     * Set once drawPage has requested a follow-up invalidate, so at most one is queued until the
     * page is hidden.
     */
    var pendingInvalidate = false
    /**
     * Lets drawPage log the first draw that needed no layout only once per showing.
     */
    var drawReady = false
    /**
     * Last logged layout summary, so identical layout passes are not logged again.
     */
    var lastLayoutKey: String? = null
    /**
     * Once true, the mark-finished snack stays hidden for the rest of this showing.
     */
    var autoMarkDone = false
    /**
     * True while hideSnackTask is pending, so the hide timer is not posted twice.
     */
    var snackShown = false
    /**
     * Runs four seconds after the snack appears and sets autoMarkDone, so later refreshes don't
     * bring the snack back.
     */
    val hideSnackTask = Runnable {
        autoMarkDone = true
        snackShown = false
        binding?.layoutMarkFinishedSnack?.visibility = View.GONE
    }
    val tempRect = Rect()
    /**
     * Resolved lazily on first use in skin mode and kept for the page's lifetime.
     */
    val readCountColor: Int by lazy { j4_2.c(ColorResources.skin_main_title_color) }

    /** The hit-test rectangle of the PDF reader's completion page (tempRect). */
    val tmpRect: Rect get() = tempRect

    /**
     * Parks the page off screen along the PDF's scroll axis: below it when vertical, to its right
     * otherwise, where a drag on the last page pulls it in (postOffset).
     */
    fun onApplyVertical(vertical: Boolean) {
        val root = binding?.root ?: return
        root.translationX = if (vertical) 0f else root.width.toFloat()
        root.translationY = if (vertical) root.height.toFloat() else 0f
    }

    /** Shows or hides the page through its alpha; the next postOffset shows it again. */
    fun onApplyVisible(visible: Boolean) = setRootAlpha(visible)

    /**
     * View.post defers the translation to the UI thread's queue, after any pending layout; nothing
     * happens before inflation.
     */
    fun postOffset(pageOffset: Float, menuOffset: Float) {
        val b = binding ?: return
        b.root.post(ReadCompleteTranslator(pageOffset, b, menuOffset, this))
    }

    /**
     * Alpha is binary here, fully opaque or fully transparent, and is written only when it
     * differs.
     */
    fun setRootAlpha(alpha: Boolean) {
        val b = binding ?: return
        val target = if (alpha) 1f else 0f
        if (b.root.alpha != target) b.root.alpha = target
    }

    /**
     * Hiding clears per-showing state (layout key, draw flag, snack flags, pending hide), so the
     * next showing lays out, logs and offers the snack afresh.
     */
    fun setPageVisible(show: Boolean) {
        if (!show) {
            pendingInvalidate = false
            drawReady = false
            lastLayoutKey = null
            autoMarkDone = false
            cancelSnackHide()
            binding?.root?.visibility = View.GONE
            return
        }
        // Captured before binding is assigned; it gates the inflate log and forces a full refresh
        // on the first show.
        val needInflate = binding == null
        val b = binding ?: LayoutReadCompleteBinding.bind(viewStub!!.inflate())
        binding = b
        if (needInflate && DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(Log.WARN, "ZSCompletePage", "inflate complete page")
            DebugLogger.logToFile("ZSCompletePage", "error", "inflate complete page")
        }
        if (adapter == null) {
            // Seven-column grid; the span lookup decides how many columns each item spans.
            b.rvReadItems.setLayoutManager(GridLayoutManager(b.root.context, 7).apply {
                setSpanSizeLookup(GridSpanLookup(0))
            })
            adapter = ReadCompleteAdapter().apply { useSkinColors = skinMode }.also {
                it.notifyDataSetChanged()
                b.rvReadItems.adapter = it
            }
            // The count stays invisible until refreshData writes a number.
            b.tvReadCount.visibility = View.INVISIBLE
            // Bound to the hosting activity's lifecycle. A finished event counts only when it
            // names the book currently open; it then suppresses the snack and refreshes.
            ReadFinishHelper.finishedEvent.observe(k4_2.findActivity(b.root)!!) {
                val eventBookId: Long? = it
                val currentBook = ReadPositionManager.currentBook
                if (eventBookId != null && currentBook?.bookId == eventBookId) {
                    autoMarkDone = true
                    cancelSnackHide()
                    refreshData()
                }
            }
            k4_2.setDebouncedClick(b.btnMarkFinished) { onMarkFinished() }
            // Tapping the snack dismisses it for the rest of this showing.
            k4_2.setDebouncedClick(b.layoutMarkFinishedSnack) {
                b.layoutMarkFinishedSnack.visibility = View.GONE
                autoMarkDone = true
                cancelSnackHide()
            }
        }
        k4_2.setDebouncedClick(b.root) { }
        // Leaving the finish page goes back to the main screen to find the next book.
        k4_2.setDebouncedClick(b.btnReadOut) { ActivityNavigator.start(b.root.context, MainActivity::class.java) }
        // Reopening within a second of the last full refresh only re-evaluates the snack, and abs
        // covers clock steps in either direction. For example, a show at t=5000 after one at
        // t=4400 skips refreshData. The first show after inflation never skips.
        val skipLayout = !needInflate && abs(OffsetClock.currentTimeMillis() - lastInflateTime) <= 1000L
        if (!skipLayout) {
            lastInflateTime = OffsetClock.currentTimeMillis()
            refreshData()
        } else {
            val curBook = ReadPositionManager.currentBook
            if (curBook != null) updateSnackVisibility(curBook)
        }
        // Padding is applied before the root becomes visible, so the first frame already clears
        // the status bar.
        applyStatusBarPadding(b.root)
        b.root.visibility = View.VISIBLE
    }

    /**
     * Draws into a canvas supplied by the reader rather than through normal view layout. It
     * re-measures with EXACTLY specs when the padding changed or the root's size differs from a
     * positive target. A failing measure or layout is caught, so drawing still proceeds at
     * whatever size the root has.
     */
    fun drawPage(canvas: Canvas, width: Int, height: Int) {
        val b = binding ?: return
        val root = b.root ?: return
        val statusBarChanged = applyStatusBarPadding(root)
        val hasCachedContent = pageModel != null
        if (statusBarChanged || (width > 0 && height > 0 && (root.width != width || root.height != height))) {
            val beforeWidth = root.width
            val beforeHeight = root.height
            val error = runCatching {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            }.exceptionOrNull()
            // Layout counts as done only if nothing threw and the root ended at exactly the target
            // size.
            val layoutOk = error == null && root.width == width && root.height == height
            val view = ReadPageManager2.getReadView()
            // Requests one more frame from the read view so the freshly laid-out content gets
            // drawn; pendingInvalidate stops this repeating on every draw.
            if (layoutOk && pendingInvalidate.not() && view != null) { pendingInvalidate = true; view.postInvalidateOnAnimation() }
            // The key combines before, after and target sizes with the flags, and logging happens
            // only when it changes. For example, a 0x0 root laid out to 1080x2340 logs once.
            val layoutKey = "$beforeWidth,$beforeHeight,${root.width},${root.height},$width,$height,$hasCachedContent,$pendingInvalidate,${error != null}"
            if (layoutKey != lastLayoutKey) {
                lastLayoutKey = layoutKey
                if (DebugLogger.isEnabled()) {
                    val errorText = error?.let { "${it.javaClass.simpleName}:${it.message}" } ?: "none"
                    val message = "prepare before=${beforeWidth}x${beforeHeight} after=${root.width}x${root.height} target=${width}x${height} cache=$hasCachedContent followUp=$pendingInvalidate error=$errorText"
                    DebugLogger.printToLogcat(Log.WARN, "ZSCompletePage", message)
                    DebugLogger.logToFile("ZSCompletePage", "error", message)
                }
            }
        } else if (drawReady.not()) {
            drawReady = true
            if (DebugLogger.isEnabled()) {
                val message = "draw ready ${root.width}x${root.height} cache=$hasCachedContent"
                DebugLogger.printToLogcat(Log.DEBUG, "ZSCompletePage", message)
                DebugLogger.logToFile("ZSCompletePage", "debug", message)
            }
        }
        root.draw(canvas)
    }

    /**
     * Needs a current book, otherwise nothing is refreshed. Colors and done state are applied
     * before the cache check, so they stay current even when the cards are reused. When the model
     * and adapter data already match, only the snack is updated.
     */
    fun refreshData() {
        val curBook = ReadPositionManager.currentBook ?: return
        refreshColors(this)
        setDoneState(curBook.manualReading)
        val bookId = curBook.bookId
        val model: ReadLastModel? = ReadFinishHelper.bookCache[bookId]
        if (ZSConfig.isDebug()) {
            n0_2.debug("obtPageCache, bookId = $bookId, data = $model", "PageCompleteHelper")
        }
        // Equality comparison, so a repeated null model with placeholder cards already in the
        // adapter also returns early.
        if (pageModel == model && !adapter?.dataList.isNullOrEmpty()) {
            updateSnackVisibility(curBook)
            return
        }
        pageModel = model
        n0_2.debug("refreshViewData. pageModel = $model", "CompleteScrollHandle")
        val isSkin = skinMode
        // With a model, builds three cards, plus a notes card outside skin mode. Without one, it
        // builds four placeholder cards with empty values.
        val builtInItems = if (model != null) {
            val themeColor = if (isSkin) j4_2.c(ColorResources.skin_main_title_color) else ThemeColorManager.backColor
            val readTimeTotal = S6.h(model.readTimeTotal, themeColor, 14, true, true)
            val contList = model.readDayTotal
            val longestReadTime = S6.h(model.longestReadTime, themeColor, 14, true, true)
            val readTimeBegin = "${model.startReadTime} 开始"
            val card = ReadOverModel("累计阅读时长", readTimeTotal!!, readTimeBegin)
            val dayText = Z6.a(contList.toString()).apply {
                bold = true
                appendWithStyle()
                text = "天"
                textSize = 14
                bold = true
                appendWithStyle()
            }.builder
            val readTimeFinish = "${model.finishReadTime} 读完"
            val cont = ReadOverModel("累计阅读天数", dayText, readTimeFinish)
            val longestReadDate = model.longestReadTimeDay
            val longest = ReadOverModel("单日阅读最久", longestReadTime!!, longestReadDate)
            val models = arrayListOf(card, cont, longest)
            if (isSkin.not()) {
                val readRecordTotal = Z6.a(model.readRecordTotal.toString()).apply {
                    bold = true
                    appendWithStyle()
                    text = "条"
                    textSize = 14
                    bold = true
                    appendWithStyle()
                }.builder
                val readLineThought = "划线${model.readLineTotal}条, 想法${model.readThoughtTotal}条"
                models.add(ReadOverModel("阅读笔记", readRecordTotal, readLineThought))
            }
            models
        } else {
            arrayListOf(
                ReadOverModel("累计阅读时长", "", ""),
                ReadOverModel("累计阅读天数", "", ""),
                ReadOverModel("单日阅读最久", "", ""),
                ReadOverModel("阅读笔记", "", "")
            )
        }
        val readCount = model?.readBookTotal ?: 0
        // The shown count is at least 1, so a readBookTotal of 0 or a missing model displays 1.
        // readCount <= 0 also switches the page to its done state.
        val readBookTotal = maxOf(readCount, 1)
        setDoneState(curBook.manualReading || readCount <= 0)
        binding?.tvReadCount?.let { tvRead -> tvRead.text = readBookTotal.toString() }
        binding?.tvReadCount?.visibility = View.VISIBLE
        adapter?.setNewData(builtInItems)
        // Posted keyed by the event class's JVM name after the adapter has its new data.
        LiveEventBus.get<RefreshCompleteEvent>(RefreshCompleteEvent::class.jvmName).post(RefreshCompleteEvent())
        updateSnackVisibility(curBook)
    }

    /**
     * manualReading shows the done layout and hides the titles and statistics. Titles and the
     * bottom alert use INVISIBLE and keep their space, while the two layouts use GONE.
     */
    fun setDoneState(manualReading: Boolean) {
        val b = binding ?: return
        b.tvTitle1.visibility = if (manualReading) View.INVISIBLE else View.VISIBLE
        b.tvTitle2.visibility = if (manualReading) View.INVISIBLE else View.VISIBLE
        b.layoutData.visibility = if (!manualReading) View.VISIBLE else View.GONE
        b.layoutDone.visibility = if (manualReading) View.VISIBLE else View.GONE
        b.tvAlertBot.visibility = if (!manualReading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Marks the current book finished through ReadFinishHelper, then hides the snack for this
     * showing and refreshes.
     */
    fun onMarkFinished() {
        val book = ReadPositionManager.currentBook ?: return
        ReadFinishHelper.markFinished(book)
        autoMarkDone = true
        cancelSnackHide()
        refreshData()
    }

    /**
     * The snack shows only for a book that is not over and is in manual reading, and only until
     * autoMarkDone is set. For example, isOver=false, manualReading=true and autoMarkDone=false
     * show it and schedule the 4000 ms hide once.
     */
    fun updateSnackVisibility(book: BookEntity) {
        val readAction = if (book.isOver) {
            FinishAction.NONE
        } else if (book.manualReading) {
            FinishAction.SHOW_MARK_FINISHED_SNACK
        } else {
            FinishAction.AUTO_MARK_FINISHED
        }
        val showSnack = autoMarkDone.not() && readAction == FinishAction.SHOW_MARK_FINISHED_SNACK
        binding?.layoutMarkFinishedSnack?.visibility = if (showSnack) View.VISIBLE else View.GONE
        if (showSnack) {
            val b = binding ?: return
            if (b.layoutMarkFinishedSnack != null && !snackShown) {
                snackShown = true
                b.layoutMarkFinishedSnack.postDelayed(hideSnackTask, 4000L)
            }
        } else {
            cancelSnackHide()
        }
    }

    /**
     * Resetting snackShown along with removing the callback lets a later show schedule a new hide.
     */
    fun cancelSnackHide() {
        snackShown = false
        binding?.layoutMarkFinishedSnack?.removeCallbacks(hideSnackTask)
    }
}
