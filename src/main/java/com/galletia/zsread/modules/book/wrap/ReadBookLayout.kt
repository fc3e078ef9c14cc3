package com.galletia.zsread.modules.book.wrap

import book.notebook.NotebookFilterState
import app.res.ViewIds
import com.galletia.zsread.modules.book.fragment.NotebookBottomSheet
import guide.ReadGuideHolder
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.reader.menu.AudioBubble
import app.reader.menu.CompletePage
import app.reader.menu.PopupLayoutListener
import app.reader.menu.ReadMenuOverlay
import app.reader.menu.ReadStackController
import app.reader.menu.SelectionMenuPopup
import app.reader.model.ChapterContent
import app.reader.model.HtmlLink
import com.galletia.zsread.data.book.ReadStackModel
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.LayoutReadBookBinding
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.call.IContentCallback
import com.galletia.zsread.modules.book.wrap.call.IPopupCallback
import app.reader.menu.WordLookupListener
import app.reader.model.MenuDataHolder
import app.theme.HighlightType
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.galletia.zsread.event.bean.LabelActionEvent
import android.os.Bundle
import app.task2.DispatchRunnable
import com.galletia.zsread.modules.book.fragment.IdeaDialogFragment
import com.galletia.zsread.modules.book.saveHighlight
import kotlinx.coroutines.launch
import com.galletia.zsread.modules.book.wrap.call.ILayoutCallback
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.tts.TtsAudioController
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.theme.ThemePresets
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.event.bean.BookmarkActionEvent
import com.galletia.zsread.modules.book.helper.BookmarkCache
import com.galletia.zsread.utils.DeviceIdUtils

/**
 * The reading screen's page area: the page view ([contentView]) and, over it, the read menu, the
 * listen bubble, the link, selection and read-stack popups and the book's complete page, each
 * inflated from its stub on first use. It is the page view's host ([IContentCallback]); the screen
 * is its own host ([ILayoutCallback], set with [setCallback]).
 */
class ReadBookLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), IContentCallback, IPopupCallback {

    val binding: LayoutReadBookBinding by lazy { ReadBookLayoutAction(this, 0).invoke() as LayoutReadBookBinding }

    val contentView: ReadBookView
        get() = binding.wtvContent

    lateinit var layoutCallback: ILayoutCallback

    val menuController = ReadMenuController(this)
    var readMenu: ReadMenuOverlay? = null
    var audioControl: AudioBubble? = null
    var readStack: ReadStackController? = ReadStackController(binding.viewStubStack, menuController)
    val stackController: ReadStackController?
        get() = readStack
    val selectionPopup by lazy { SelectionMenuPopup(binding.viewStubPopup).also { it.popupCallback = this } }
    val linkPopup by lazy { ReadBookViewStub(this, binding.viewStubLink) }
    val completePage by lazy { CompletePage(binding.viewStubOver) }
    /** The first-read tap-zone guide, answered by the menu controller. */
    val readGuide by lazy { ReadGuideHolder(binding.viewStubGuide).also { it.controller = menuController } }

    /** The chapter position to go back to after following a link. */
    val jumpWorkerFactory = JumpBackState()

    var hasBottomDialogShown = false
    var hasBottomDialogCover = false
    var menuShowRequested = false

    init {
        contentView.contentCallback = this
        ReadPageManager2.layoutQueue.target = completePage
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The guide is shown on the first reading screen ever opened, once the page is laid out.
        post { readGuide.showIfNeeded() }
    }

    fun setCallback(callback: ILayoutCallback) {
        layoutCallback = callback
    }

    /** The read menu's overlay, inflated on first use. */
    fun ensureMenu(): ReadMenuOverlay = readMenu ?: ReadMenuOverlay(binding.viewStubMenu).also {
        it.menuCallback = menuController
        it.callbackWrap = ReadBookLayoutAction(this, 5)
        it.secondaryWrap = ReadBookLayoutAction(this, 6)
        readMenu = it
    }

    // ---------------- menu ----------------

    override fun showReadMenu() {
        menuShowRequested = true
        val menu = ensureMenu()
        // The bookmark icon shows whether the page on screen is marked (as the page's drawn mark does).
        menu.titleSelected = ReadPageManager2.currentLayout?.pageHasBookmark(ReadPositionManager.pageIndex) == true
        menu.titleProxy?.rightImage?.isSelected = menu.titleSelected
        menu.showOverlay()
    }

    override fun hideReadMenu() {
        readMenu?.hideOverlay()
    }

    override val isReadMenuVisible: Boolean
        get() = isReadMenuShowing()

    fun isReadMenuShowing(): Boolean = readMenu?.isOverlayVisible() == true

    fun isMenuShowing(): Boolean = isReadMenuShowing() || hasBottomDialogCover

    override val isBottomDialogCovering: Boolean
        get() = hasBottomDialogCover

    /** Closes the menu's open sheet (chapters, notes, settings ...). */
    fun dismissMenuDialog() {
        readMenu?.hideMenu()
        hasBottomDialogCover = false
    }

    fun closeBottomDialog() {
        dismissMenuDialog()
        hideBottomDialogRoot()
    }

    /** Hides the sheets shown over the page (all visible fragments of the screen's sheets). */
    fun hideBottomDialogRoot() {
        val fm = layoutCallback.obtFragmentManager() ?: return
        val transaction = fm.beginTransaction()
        fm.fragments.filter { it.isVisible }.forEach { transaction.hide(it) }
        transaction.commitAllowingStateLoss()
    }

    fun hideDialogRoot(fragment: Fragment) {
        val fm = layoutCallback.obtFragmentManager() ?: return
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss()
        hasBottomDialogCover = false
    }

    /**
     * Shows the notebook sheet of a read stack (the notes browsed from the page), filtered to the
     * chapter at chapterIndex. The sheet keeps its own instance under [STACK_NOTEBOOK_TAG], apart
     * from the menu's notebook tab.
     */
    fun showBottomStack(chapterIndex: Int) {
        val fm = layoutCallback.obtFragmentManager() ?: return
        NotebookFilterState.chapterIndex = chapterIndex
        ensureMenu().showContainer()
        val existing = fm.findFragmentByTag(STACK_NOTEBOOK_TAG)
        val transaction = fm.beginTransaction()
        if (existing == null) {
            transaction.add(ViewIds.container, NotebookBottomSheet(), STACK_NOTEBOOK_TAG)
        } else {
            transaction.show(existing)
        }
        transaction.commitAllowingStateLoss()
        hasBottomDialogCover = true
    }

    /** The auto-read menu: the menu's auto page sheet. */
    fun showAutoPageMenu() {
        LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_AUTO_PAGE"))
    }

    fun applyNightTheme() {
        if (menuController.isNightMode()) ThemeBookManager.restoreLastTheme()
        else ThemeBookManager.setThemeColor(ThemePresets.getDarkTheme())
        releaseReadingOverlays()
        readMenu?.updateMenuSelection(-1)
    }

    /** Drops the popups over the page after a theme or layout change. */
    fun releaseReadingOverlays() {
        hideContentPopup()
        linkPopup.setVisible(false)
        contentView.invalidate()
    }

    /** The menu's bookmark button: removes the page's bookmarks, or bookmarks the page at its first line. */
    override fun switchMarkStatus() {
        val layout = ReadPageManager2.currentLayout ?: return
        val content = layout.chapterContent ?: return
        val page = layout.getCurrentPage() ?: return
        val chapter = content.chapter
        val marks = BookmarkCache.getCachedBookmarks(content.book.bookId)
            .filter { it.chapter == chapter.chapterNo && it.chapterPosition in page.staIndex until page.endIndex }
        val events = marks.map { BookmarkActionEvent(it, true) }.ifEmpty {
            val bookmark = BookBookmarkEntity(
                DeviceIdUtils.generateUpperId(), userId = SPUser.userId, bookId = content.book.bookId,
                chapter = chapter.chapterNo, chapterName = chapter.title, chapterIndex = chapter.chapterNo,
                underline = page.lines.firstOrNull { it.isNotBlank() }.orEmpty().trim(),
                bookName = content.book.name, chapterPosition = page.staIndex
            )
            listOf(BookmarkActionEvent(bookmark, false))
        }
        events.forEach { LiveEventBus.get<BookmarkActionEvent>(BookmarkActionEvent::class.java.name).post(it) }
        // The menu's icon shows the page's new state at once.
        readMenu?.titleProxy?.rightImage?.isSelected = marks.isEmpty()
    }

    // ---------------- listen bubble ----------------

    /** Shows the listen bubble while this book is read aloud, with its playing state. */
    fun updateAudioControls() {
        val bubble = audioControl ?: AudioBubble(binding.viewStubAudio).also {
            audioControl = it
            it.listenAction = { ReadBookLayoutAction(this, 7)() }
            it.playAction = { ReadBookLayoutAction(this, 8)() }
            it.closeAction = { ReadBookLayoutAction(this, 9)() }
        }
        val book = ReadPositionManager.currentBook
        val reading = book != null && ReadPositionManager.isCurrentTts(book.id)
        if (reading && !isReadMenuShowing()) {
            bubble.getBinding().root.visibility = View.VISIBLE
            val state = TtsAudioController.playState.value
            bubble.updatePlaying(state == 1 || state == 3)
        } else if (bubble.isBubbleVisible()) {
            bubble.hideBubble()
        }
    }

    // ---------------- back progress ----------------

    override fun notifyBackProgressBeforeJump(linkWordIndex: Int?) {
        jumpWorkerFactory.save()
        binding.btnBackProgress.visibility = View.VISIBLE
    }

    override fun clearBackProgressAfterFailedJump() {
        resetBackProgress()
    }

    fun resetBackProgress() {
        jumpWorkerFactory.chapterSnapshot = null
        jumpWorkerFactory.active = false
        binding.btnBackProgress.visibility = View.GONE
    }

    // ---------------- page view host ----------------

    override fun refreshAutoMark() {
        readMenu?.updateListenButtons()
        contentView.invalidate()
    }

    override fun switchNightMode() = applyNightTheme()

    override fun notifyContentChanged(chapter: ChapterContent) {
        contentView.setTipText(PageStyle.bookName, chapter.book.name)
        contentView.setTipText(PageStyle.chapterName, chapter.chapter.title)
        contentView.refreshProgressText()
        contentView.invalidate()
    }

    override val isShowContentPopup: Boolean
        get() = selectionPopup.isPopupVisible

    override fun hideContentPopup() {
        selectionPopup.binding?.root?.visibility = View.GONE
        contentView.cancelSelect()
    }

    override fun showContentPopup(entity: BookHighlightEntity, viewOffset: RectF, positive: Boolean, highlightMenuContext: HighlightMenuContext?) {
        val popup = selectionPopup
        popup.highlightEntity = entity
        popup.anchorRect = viewOffset
        popup.positive = positive
        popup.highlightBounds = highlightMenuContext
        popup.selectedText = entity.underline
        popup.selectionActive = contentView.isSelecting()
        val b = popup.inflateBinding()
        // Shown by the listener once the menu is laid out and placed by the anchor.
        b.root.visibility = View.INVISIBLE
        b.root.addOnLayoutChangeListener(PopupLayoutListener(++popup.popupOffset, popup, b, viewOffset, positive, highlightMenuContext, 0))
        popup.menuAdapter.value.notifyDataSetChanged()
    }

    // ---------------- selection popup host ----------------

    override fun onPopupDismiss() = hideContentPopup()

    /** The popup's items on the selection, or on the saved highlight under it (no active selection). */
    override fun onInterceptItem(entity: BookHighlightEntity?, item: MenuDataHolder): Boolean {
        val popup = selectionPopup
        val text = popup.selectedText
        val activity = context as FragmentActivity
        when (item) {
            MenuDataHolder.Copy -> ClipboardUtils.copyText(text)
            MenuDataHolder.Underline -> entity?.let {
                if (!popup.selectionActive && it.type == HighlightType.Underline.value) {
                    LiveEventBus.get<LabelActionEvent>(LabelActionEvent::class.java.name).post(LabelActionEvent(it, 2))
                } else {
                    it.type = HighlightType.Underline.value
                    activity.lifecycleScope.launch { saveHighlight(it) }
                }
            }
            MenuDataHolder.Idea -> entity?.let {
                if (!popup.selectionActive && it.type == HighlightType.Idea.value) showIdeaContentAlert(it)
                else LiveEventBus.get<LabelActionEvent>(LabelActionEvent::class.java.name).post(LabelActionEvent(it.copy(type = HighlightType.Idea.value), 4))
            }
            MenuDataHolder.Tran -> layoutCallback.requestTranslate(text)
            MenuDataHolder.Search -> menuController.openBookSearch(text)
            MenuDataHolder.Dictionary -> WordLookupListener(popup, 3).invoke(null)
            MenuDataHolder.Web -> WordLookupListener(popup, 2).invoke(null)
            MenuDataHolder.AiDictionary -> layoutCallback.requestDicContent(text)
        }
        return true
    }

    override fun onSelectColor(defColor: Int, block: (Int) -> Any?) {
        block(defColor)
    }

    /** The idea's text, with its copy, edit, delete and open-note actions. */
    override fun showIdeaContentAlert(entity: BookHighlightEntity) {
        val fm = layoutCallback.obtFragmentManager() ?: return
        val dialog = IdeaDialogFragment().apply { arguments = Bundle().apply { putString("message", entity.remark) } }
        dialog.onSuccess = DispatchRunnable(dialog, entity, fm, 15)
        dialog.show(fm, "IdeaDialogFragment")
    }

    override val isAutoSettingsHoldingPause: Boolean
        get() = hasBottomDialogCover && contentView.isAutoPageActive()

    override fun prevTtsParagraph() {
        ZSAudioManager.session?.skipSegment(-1)
    }

    override fun nextTtsParagraph() {
        ZSAudioManager.session?.skipSegment(1)
    }

    /** Follows a link: a footnote shows in the link popup, any other target opens its page. */
    override fun jumpLinkDest(dest: HtmlLink, sourceWordIndex: Int?) {
        if (dest.isFootnote) {
            linkPopup.show(dest, sourceWordIndex)
            return
        }
        notifyBackProgressBeforeJump(sourceWordIndex)
        if (dest.pageIndex >= 0) ReadPageManager2.setPageIndex(dest.pageIndex) else clearBackProgressAfterFailedJump()
    }

    override fun openAutoReadSettings() = showAutoPageMenu()

    companion object {
        const val UNUSED_ZERO = 0

        /** Tag of the read stack's notebook sheet (ReadMenuController and ReadStackAction look it up). */
        const val STACK_NOTEBOOK_TAG = "NotebookBottomDialog.Stack"

        /** Shows the read menu's settings sheet (the menu's last tab). */
        fun showReadMenuDialog(layout: ReadBookLayout) {
            layout.menuController.showSettingDialog(layout.ensureMenu())
        }
    }

    /** Where reading was before a link was followed. */
    class JumpBackState {
        var chapterSnapshot: Any? = null

        /** While active, page changes count [remaining] down; the back button goes when it runs out. */
        var active = false
        var target: Any? = null
        var remaining = 0
        var chapterIndex: Int? = null
        var pageIndex: Int? = null

        fun save() {
            val book = ReadPositionManager.currentBook ?: return
            chapterSnapshot = ReadStackModel(
                book.bookPath, ReadPositionManager.chapterIndex, ReadPositionManager.wordOffset
            )
            target = chapterSnapshot
            active = true
            remaining = 2
            chapterIndex = ReadPositionManager.chapterIndex
            pageIndex = ReadPositionManager.pageIndex
        }
    }

    // ---------------- as the reading screen names them ----------------

    val host: ILayoutCallback get() = layoutCallback

    val pageTracker: JumpBackState get() = jumpWorkerFactory

    /** The back-progress button shows while the tracker is active. */
    fun refreshPageState() {
        if (!jumpWorkerFactory.active) resetBackProgress()
    }

    fun closeReadStack() {
        readStack?.binding?.root?.visibility = View.GONE
    }
}
