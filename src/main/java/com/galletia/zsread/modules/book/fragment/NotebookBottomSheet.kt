/*
 * Bottom sheet that shows the current book's notes in a pager of NotebookFragment pages, with
 * count-bearing tab titles and an edit-mode action bar. Three lazies built from
 * NotebookLazyFactory supply the page list, the content binding and the tab views.
 * onFragmentCreated wires the sheet behavior, click handlers, pager and first tab; loadContentData
 * fills the book header and reloads the pages. selectTab keeps selectedTabView, currentTab and
 * notebookFragment in step, and the edit-mode methods act on notebookFragment. Methods that touch
 * contentBinding return early when the view is gone.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.NotebookBottomDialogBinding
import com.galletia.zsread.event.bean.NotebookCountEvent
import com.galletia.zsread.event.bean.NotebookEditEvent
import com.galletia.zsread.event.bean.RefreshReadTimeEvent
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.widget.behavior.BehaviorProvider
import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import observer.ObserverAdapter

class NotebookBottomSheet : BaseReadMenuFragment<NotebookBottomDialogBinding>(), BehaviorProvider {

    /**
     * Page that edit actions apply to; set by selectTab, or by ensureFragment when still null.
     */
    var notebookFragment: NotebookFragment? = null
    /**
     * Index that updateTabTitles uses to decide which title carries its count.
     */
    var currentTab = 0
    /**
     * Only the latest read-time load is kept, because launchHighlightLoad cancels this job before
     * starting another.
     */
    var loadJob: Job? = null
    var bottomSheetBehavior: MyBottomSheetBehavior? = null
    /**
     * Read once in onFragmentCreated; null there means tab 0.
     */
    var pendingTab: Int? = null
    /**
     * Lets selectTab undo the previous tab's styling and skip reselecting the same view.
     */
    var selectedTabView: TextView? = null
    /**
     * Counts shown in the header and tab titles; they start at zero.
     */
    var countEvent = NotebookCountEvent(0, 0, 0)

    /**
     * All three lazies use the same factory type, told apart by the second argument. The casts in
     * the getters below rely on 0 giving the page list, 1 the binding and 2 the tab views.
     */
    val fragmentsLazy = lazy(NotebookLazyFactory(this, 0))
    val bindingLazy = lazy(NotebookLazyFactory(this, 1))
    val tabViewsLazy = lazy(NotebookLazyFactory(this, 2))
    val pageChangeListener = TabChangeListener(this, 2)

    @get:JvmName("contentBindingValue")

    private val contentBinding: NotebookBottomDialogBinding
        get() = bindingLazy.value as NotebookBottomDialogBinding

    /**
     * Lazily inflated content binding, kept apart from the base binding that holds viewMask and
     * spacePosition.
     */
    override fun getContentBinding(): NotebookBottomDialogBinding = contentBinding

    @Suppress("UNCHECKED_CAST")
    val fragmentList: List<NotebookFragment>
        get() = fragmentsLazy.value as List<NotebookFragment>

    override fun getBehavior(): MyBottomSheetBehavior? {
        return bottomSheetBehavior
    }

    /**
     * If the sheet is already in state 3, every page reloads and recolours at once. Otherwise the
     * sheet is asked to reach that state, and factory kind 3 runs after 500 ms. runCatching keeps
     * a failure there from skipping the header update. The header changes only when a current book
     * exists, but updateStatusBar always runs.
     */
    override fun loadContentData() {
        if (view == null) return
        runCatching {
            val behavior = bottomSheetBehavior
            // 3 = expanded
            if (behavior != null && behavior.state == 3) {
                for (fragment in fragmentList) {
                    fragment.loadContentData()
                    fragment.refreshThemeColor()
                }
            } else {
                behavior?.setState(3)
                timeDelay(500L) { NotebookLazyFactory(this, 3).invoke() }
            }
        }
        val book = ReadPositionManager.currentBook
        if (book != null) {
            contentBinding.tvCatalogName.text = book.showName()
            updateNoteCount()
            launchHighlightLoad()
            contentBinding.ivCatalogCover.loadCover(book.showCover(), book.showName())
        }
        updateStatusBar(false)
    }

    /**
     * Registers three observers tied to this fragment's lifecycle, using handler kinds 0, 4 and 5.
     * Kinds 1 to 3 serve the click handlers.
     */
    override fun onDataObserve() {
        super.onDataObserve()
        val reflectionFactory = kotlin.jvm.internal.K_2.a
        I_2.e(reflectionFactory, NotebookCountEvent::class.java, NotebookCountEvent::class.java, "get(...)")
            .observe(this, ObserverAdapter(1, NotebookEventHandler(this, 0)))
        I_2.e(reflectionFactory, RefreshReadTimeEvent::class.java, RefreshReadTimeEvent::class.java, "get(...)")
            .observe(this, ObserverAdapter(1, NotebookEventHandler(this, 4)))
        I_2.e(reflectionFactory, NotebookEditEvent::class.java, NotebookEditEvent::class.java, "get(...)")
            .observe(this, ObserverAdapter(1, NotebookEventHandler(this, 5)))
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 1f
        val behavior = MyBottomSheetBehavior.from(contentBinding.layoutBottom)
        behavior.setState(3)
        val sheetCallback = MenuSheetCallback(this)
        val callbacks = behavior.callbacks
        // The contains check keeps an equal callback from being added twice when the view is
        // created again.
        if (!callbacks.contains(sheetCallback)) {
            callbacks.add(sheetCallback)
        }
        bottomSheetBehavior = behavior

        // Tab handlers take indexes 0, 1 and 2, matching currentTab and the title order in
        // updateTabTitles. tvTabLabel gets no click handler here.
        k4_2.setDebouncedClick(contentBinding.tvTabAll, NotebookTabClickHandler(this, contentBinding, 0))
        k4_2.setDebouncedClick(contentBinding.tvTabUnderline, NotebookTabClickHandler(this, contentBinding, 1))
        k4_2.setDebouncedClick(contentBinding.tvTabIdea, NotebookTabClickHandler(this, contentBinding, 2))
        k4_2.setDebouncedClick(contentBinding.tvExportNotebook, NotebookEventHandler(this, 1))
        k4_2.setDebouncedClick(contentBinding.tvSearch, NotebookEventHandler(this, 2))
        k4_2.setDebouncedClick(contentBinding.tvActionLeft, NotebookEventHandler(this, 3))
        k4_2.setDebouncedClick(contentBinding.tvActionRight, EventDispatchAction(2))
        contentBinding.viewPager.adapter = TabPagerAdapter(this)
        contentBinding.viewPager.addOnPageChangeListener(pageChangeListener)
        // A limit equal to the page count keeps every page alive, so the recolour loop in
        // updateStatusBar reaches each page that has a view.
        contentBinding.viewPager.offscreenPageLimit = fragmentList.size
        val index = pendingTab ?: 0
        // Cleared after reading, so a later view creation starts on tab 0 unless pendingTab is set
        // again.
        pendingTab = null
        // Posted to the pager's message queue, so the first tab is selected after the adapter and
        // listener setup above.
        contentBinding.viewPager.post {
            selectTab(index)
            contentBinding.viewPager.currentItem = index
        }
    }

    /**
     * Tabs get their colour from their selected state. The rest uses ThemeColorManager when
     * isActivityActive, otherwise skin resources read through j4_2.c. The card background and the
     * search, export and dot colours come from ThemeColorManager in both branches. nightMode is
     * only passed to super.
     */
    override fun updateStatusBar(nightMode: Boolean) {
        super.updateStatusBar(nightMode)
        listOf(
            contentBinding.tvTabAll,
            contentBinding.tvTabUnderline,
            contentBinding.tvTabLabel,
            contentBinding.tvTabIdea
        ).forEach { tv ->
            val color = if (tv.isSelected) {
                ThemeColorManager.backColor
            } else {
                ThemeColorManager.textColor
            }
            tv.setTextColor(color)
        }
        // Assigned in both branches before it is read below.
        var dragHandleColor: Int
        if (isActivityActive()) {
            ThemeColorManager.dividerColor.let {
                dragHandleColor = it
            }
            ThemeColorManager.pageBackColor.let {
                contentBinding.layoutBottom.setBackgroundColor(it)
            }
            ThemeColorManager.backColor.let { color ->
                contentBinding.tvCatalogName.setTextColor(color)
                contentBinding.tvNoteCount.setTextColor(color)
                contentBinding.tvBookReadTime.setTextColor(color)
            }
            k4_2.tintBackground(
                ThemeColorManager.backColor,
                contentBinding.viewNoteStatDot
            )
            k4_2.tintBackground(
                ThemeColorManager.cardBackColor,
                contentBinding.layoutBookCard
            )
            ThemeColorManager.statusBarColor.let { primary ->
                contentBinding.tvSearch.setTextColor(primary)
                k4_2.tintBackground(primary, contentBinding.viewBookActionDot)
                contentBinding.tvExportNotebook.setTextColor(primary)
            }
            ThemeColorManager.pageBackColor.let { backgroundColor ->
                contentBinding.layoutActionBar.setBackgroundColor(backgroundColor)
            }
            contentBinding.tvActionNum.setTextColor(ThemeColorManager.backColor)
            contentBinding.tvActionLeft.setTextColor(ThemeColorManager.textColor)
            contentBinding.tvActionRight.setTextColor(ThemeColorManager.textColor)
            binding.spacePosition.setBackgroundColor(ThemeColorManager.pageBackColor)

        } else {
            j4_2.c(R.color.skin_main_sub_content_color).let {
                dragHandleColor = it
            }

            val noteCountColor = j4_2.c(R.color.skin_main_content_color)
            val mainTitleColor = j4_2.c(R.color.skin_main_title_color)
            val backgroundColor = j4_2.c(R.color.skin_background_main)
            contentBinding.layoutBottom.setBackgroundColor(backgroundColor)
            contentBinding.tvCatalogName.setTextColor(mainTitleColor)
            contentBinding.tvNoteCount.setTextColor(noteCountColor)
            contentBinding.tvBookReadTime.setTextColor(noteCountColor)
            k4_2.tintBackground(
                noteCountColor,
                contentBinding.viewNoteStatDot
            )
            k4_2.tintBackground(
                ThemeColorManager.cardBackColor,
                contentBinding.layoutBookCard
            )
            contentBinding.tvSearch.setTextColor(
                ThemeColorManager.statusBarColor
            )
            k4_2.tintBackground(
                ThemeColorManager.statusBarColor,
                contentBinding.viewBookActionDot
            )
            contentBinding.tvExportNotebook.setTextColor(
                ThemeColorManager.statusBarColor
            )
            contentBinding.layoutActionBar.setBackgroundColor(backgroundColor)
            contentBinding.tvActionNum.setTextColor(mainTitleColor)
            contentBinding.tvActionLeft.setTextColor(
                j4_2.c(R.color.skin_main_min_title_color)
            )
            contentBinding.tvActionRight.setTextColor(
                j4_2.c(R.color.skin_main_min_title_color)
            )
            binding.spacePosition.setBackgroundColor((backgroundColor))
        }
        contentBinding.viewDownLine.background.let {
            // The drag handle colour is applied only when its background is a GradientDrawable.
            if(it is GradientDrawable){
                it.setColor(dragHandleColor)
            }
        }

        fragmentList.forEach { fragment ->
            if(fragment.view!=null){
                fragment.refreshThemeColor()
            }
        }


    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    override fun hideRoot() {
        // Leaving edit mode first restores the tab row and hides the action bar before the sheet
        // hides.
        setEditMode(null,false)
        super.hideRoot()
    }

    /**
     * Returns early for an out-of-range index or the view already selected, so repeated calls do
     * not reset edit mode. Example: selectTab(1) while tab 0 is selected unbolds tab 0, bolds tab
     * 1, sets currentTab to 1, leaves edit mode, points notebookFragment at page 1 and rewrites
     * titles so only tab 1 shows its count.
     */
    @Suppress("UNCHECKED_CAST")
    fun selectTab(index: Int) {
        val previous = selectedTabView
        val current = (tabViewsLazy.value as List<TextView>).getOrNull(index)
        if (current == null || current == previous) return
        previous?.let {
            it.isSelected = false
            it.paint.isFakeBoldText = false
            it.setTextColor(ThemeColorManager.textColor)
        }
        current.isSelected = true
        current.paint.isFakeBoldText = true
        current.setTextColor(ThemeColorManager.backColor)
        selectedTabView = current
        currentTab = index
        setEditMode(null,false)
        notebookFragment = fragmentList.getOrNull(index)
        updateTabTitles()
    }


    fun updateNoteCount() {
        if (view == null) return
        // Uses the all count, whatever tab is selected.
        contentBinding.tvNoteCount.text = countEvent.all.toString() + " 条笔记"
    }

    fun updateTabTitles() {
        if (view == null) return
        // Only the current tab's title carries a count. For example, with currentTab 2 and idea 4,
        // only the idea title gets "(4)" appended.
        contentBinding.tvTabAll.text =
            formatTabTitle(countEvent.all, getString(R.string.notebook_tab_all), currentTab == 0)
        contentBinding.tvTabUnderline.text =
            formatTabTitle(countEvent.underline, getString(R.string.notebook_tab_underline), currentTab == 1)
        contentBinding.tvTabIdea.text =
            formatTabTitle(countEvent.idea, getString(R.string.notebook_tab_idea), currentTab == 2)
    }

    fun setEditMode(status: String?, isEditing: Boolean) {
        // Resolves a target page first; if there is none, nothing changes.
        ensureFragment()
        notebookFragment?.let {  fragment ->
            contentBinding.tvExportNotebook.isSelected = isEditing
            // INVISIBLE rather than GONE keeps both rows' space, so the action bar and tab row
            // swap in place.
            contentBinding.layoutActionBar.visibility =
                if (isEditing) View.VISIBLE else View.INVISIBLE
            contentBinding.layoutNotebookTabs.visibility =
                if (isEditing) View.INVISIBLE else View.VISIBLE
            if (isEditing) {
                // The right label is set only when entering edit mode.
                contentBinding.tvActionRight.setText("取消")
            }
            fragment.setEditStatus(isEditing, status)
            if (isEditing) {
                // Runs after setEditStatus, so the count and select-all label reflect the page's
                // new state.
                updateActionBar()
            }
        }
    }

    fun launchHighlightLoad() {
        if (view != null) {
            val book = ReadPositionManager.currentBook
            if (book != null) {
                // The id is captured before launch, so the job loads the book current at this
                // moment.
                val bookId = book.bookId
                loadJob?.cancel()
                // Scoped to the view lifecycle, so the job ends when the view is destroyed.
                loadJob = viewLifecycleOwner.lifecycleScope.launch { updateReadTime(bookId) }
            }
        }
    }

    fun ensureFragment() {
        if (notebookFragment != null) return
        // Clamps the pager's current item into the page list's index range before picking the
        // page.
        val index = contentBinding.viewPager.currentItem.coerceIn(0, fragmentList.lastIndex)
        notebookFragment = fragmentList.getOrNull(index)
    }

    fun updateActionBar() {
        val fragment = notebookFragment ?: return
        // The count fills the action number text, and isAllSelected picks which left label is
        // shown.
        val count = fragment.getSelectedCount()
        contentBinding.tvActionNum.text = "已选${count}个"
        contentBinding.tvActionLeft.text = if (fragment.isAllSelected()) "取消全选" else "全选"
    }

    companion object {
        /** Appends the count in a 15-size span to the title of the selected tab. */
        @JvmStatic
        fun formatTabTitle(count: Int, title: String, selected: Boolean): CharSequence {
            // An unselected tab gets its plain title; a selected one with count 5 gets the title
            // followed by "(5)".
            if (!selected) {
                return title
            }
            val span = Z6.a(title)
            val suffix = "($count)"
            span.appendWithStyle()
            span.text = suffix
            span.textSize = 15
            span.appendWithStyle()
            return span.builder
        }
    }
}
