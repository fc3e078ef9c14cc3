/*
 * Shows a reading menu as a bottom sheet with two tabs, one for chapters and one for bookmarks, in
 * a ViewPager, plus book info, a sort toggle and theme colouring. onFragmentCreated reads the
 * enterWithSlide argument, creates the sheet behaviour and wires the tabs and the pager.
 * loadContentData then either slides the sheet up from hidden or makes sure it is expanded before
 * the child fragments reload. hideRoot resets the sheet for the next slide-in. updateStatusBar
 * re-colours the views and passes the theme change on to the child fragments, which are reached
 * through chaptersFragment and bookmarkFragment.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.ChapterBottomDialogBinding
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.widget.behavior.BehaviorProvider
import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior
import debuglog.DebugLogger

class ChapterMenuDialog : BaseReadMenuFragment<ChapterBottomDialogBinding>(), BehaviorProvider {
    val bindingHolder = lazy { ChapterBottomDialogBinding.inflate(layoutInflater) }
    override fun getContentBinding() = bindingHolder.value
    var bottomSheet: MyBottomSheetBehavior? = null

    /** The sheet is attached and not hidden (state 5). */
    fun isBottomSheetShown(): Boolean = bottomSheet.let { it != null && it.state != 5 }
    /**
     * This is lazy, so the binding is read only on the first selectTab call. The index order,
     * catalog first and remark second, matches the ViewPager pages that the tab clicks select.
     */
    val tabViews by lazy { listOf(getContentBinding().tvCatalog, getContentBinding().tvRemark) }
    var selectedTab: TextView? = null
    @JvmField
    var chaptersFragment: ChaptersFragment? = null
    @JvmField
    var bookmarkFragment: BookmarkFragment? = null
    var sortAscending = true
    /**
     * Set from the enterWithSlide argument. When true, the sheet starts hidden and the mask
     * transparent, and loadContentData animates the sheet open.
     */
    var slideEnter = false
    @JvmField
    var animating = false
    @JvmField
    var expandPending = false
    override fun getBehavior(): MyBottomSheetBehavior? = bottomSheet
    override fun loadContentData() {
        if (DebugLogger.isEnabled()) {
            val book = ReadPositionManager.currentBook
            DebugLogger.logToFile(
                "ZSReadMenu", "error",
                I_2.g(5, "chapter.load ", "view=${view != null} slide=$slideEnter book=${book?.id}", "ZSReadMenu")
            )
        }
        if (view != null) {
            ReadPositionManager.currentBook?.let { book ->
                getContentBinding().apply {
                    tvCatalogName.text = book.showName()
                    tvCatalogUser.text = book.showUser()
                    ivCatalogCover.loadCover(book.showCover(), book.showName())
                }
            }
            updateStatusBar(false)
            // On a slide-in, the expand request is posted to the content view so it runs after
            // layout. The method returns before the child fragments load. If bottomSheet is null,
            // nothing further happens on this path.
            if (slideEnter) {
                bottomSheet?.let { sheet ->
                    val content = getContentBinding().layoutBottom
                    binding.viewMask.alpha = 0f
                    animating = true
                    expandPending = true
                    content.post { sheet.setState(3) }
                    return
                }
            } else {
                // runCatching swallows any exception thrown while expanding or reloading the
                // children.
                runCatching {
                    val state = bottomSheet?.state
                    if (DebugLogger.isEnabled()) {
                        val logMsg = "chapter.ensureExpand state=$state child1=${chaptersFragment != null}"
                        DebugLogger.printToLogcat(5, "ZSReadMenu", logMsg)
                        DebugLogger.logToFile("ZSReadMenu", "error", logMsg)
                    }
                    // 3 = expanded; retry once the sheet has settled
                    if (state != 3) {
                        bottomSheet?.setState(3)
                        // Only the chapters fragment is reloaded after the delay. The bookmark
                        // fragment is not reloaded on this path.
                        timeDelay(500L) { chaptersFragment?.loadContentData() }
                        return
                    }
                    chaptersFragment?.loadContentData()
                    bookmarkFragment?.loadContentData()
                }
            }
        }
    }
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument or missing arguments count as false, which gives a non-sliding entry.
        slideEnter = arguments?.getBoolean("enterWithSlide", false) == true
        val maskFinalAlpha = if (slideEnter) 0f else 1f
        // A non-sliding entry shows the mask fully opaque at once. A sliding entry starts with
        // alpha 0 and stays at 0 through loadContentData.
        binding.viewMask.alpha = maskFinalAlpha
        val content = getContentBinding().layoutBottom
        val sheet = MyBottomSheetBehavior.from(content)
        // 5 = hidden, 3 = expanded
        sheet.setState(if (slideEnter) 5 else 3)
        val sheetCallback = ContentSheetCallback(this)
        if (!sheet.callbacks.contains(sheetCallback)) {
            sheet.callbacks.add(sheetCallback)
        }
        bottomSheet = sheet
        getContentBinding().apply {
            // Each tab click keeps the tab styling and the pager page in step. Page changes from
            // swiping reach pageListener instead.
            k4_2.setDebouncedClick(tvCatalog) {
                selectTab(0)
                viewPager.currentItem = 0
            }
            k4_2.setDebouncedClick(tvRemark) {
                selectTab(1)
                viewPager.currentItem = 1
            }
            k4_2.setDebouncedClick(llCatalogSort) { applySortOrder(!sortAscending) }
            // The remark tab is hidden while the current book is a PDF, so only the catalog tab
            // can be clicked then.
            tvRemark.visibility = if (ReadPositionManager.isCurrentPdf()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            viewPager.adapter = TabPagerAdapter(this@ChapterMenuDialog)
            viewPager.addOnPageChangeListener(pageListener)
        }
        selectTab(0)
        // The sort row is applied here with the current flag. chaptersFragment may still be null
        // at this point, and then only the arrow and label change.
        applySortOrder(sortAscending)
    }
    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }
    override fun hideRoot() {
        // The flags are cleared so that a later loadContentData starts from a clean state. A
        // slide-in menu is put back to hidden with a clear mask so the next show can animate
        // again.
        super.hideRoot()
        animating = false
        expandPending = false
        if (slideEnter) {
            bottomSheet?.setState(5)
            binding.viewMask.alpha = 0f
        }
    }
    override fun updateStatusBar(add: Boolean) {
        super.updateStatusBar(add)
        // Tab colours follow isSelected, which updateTabStyle sets, so the selected tab gets the
        // title colour and the other gets the subtitle colour.
        arrayOf(getContentBinding().tvCatalog, getContentBinding().tvRemark).forEach { tab ->
            tab.setTextColor(if (tab.isSelected) ThemeResolver.themeFromContext(requireContext()).contentTitleColor() else ThemeResolver.themeFromContext(requireContext()).contentSubtitleColor())
        }
        val dialogStyleMode = isDialogStyle()
        val spacePositionBgColor: Int
        // The dialog style uses ThemeResolver colours. Any other style uses the skin colour
        // resources. Each branch also returns the colour for the divider line.
        val tvDownLineBgColor = if (dialogStyleMode) {
            spacePositionBgColor = ThemeResolver.themeFromContext(requireContext()).backMainColor()
            getContentBinding().apply {
                layoutBottom.setBackgroundColor(spacePositionBgColor)
                tvCatalogSort.setTextColor(ThemeResolver.themeFromContext(requireContext()).contentSubtitleColor())
                k4_2.tintImage(ivCatalogSort, ThemeResolver.themeFromContext(requireContext()).iconSubtitleColor())
                tvCatalogName.setTextColor(ThemeResolver.themeFromContext(requireContext()).contentTitleColor())
                tvCatalogUser.setTextColor(ThemeResolver.themeFromContext(requireContext()).contentSubtitleColor())
                tvCatalogUser.setHintTextColor(ThemeResolver.themeFromContext(requireContext()).contentHintColor())
            }
            binding.spacePosition.setBackgroundColor(spacePositionBgColor)
            ThemeResolver.themeFromContext(requireContext()).backBlockColor()
        } else {
            val skinRectColor = j4_2.c(R.color.skin_background_rect)
            val skinContentColor = j4_2.c(R.color.skin_main_content_color)
            val skinBgColor = j4_2.c(R.color.skin_background_main)
            spacePositionBgColor = skinBgColor
            getContentBinding().apply {
                layoutBottom.setBackgroundColor(skinBgColor)
                tvCatalogSort.setTextColor(skinContentColor)
                k4_2.tintImage(ivCatalogSort, skinContentColor)
                tvCatalogName.setTextColor(j4_2.c(R.color.skin_main_title_color))
                tvCatalogUser.setTextColor(skinContentColor)
                tvCatalogUser.setHintTextColor(j4_2.c(R.color.skin_main_sub_content_color))
            }
            binding.spacePosition.setBackgroundColor(spacePositionBgColor)
            skinRectColor
        }
        val tvDownLineDrawable = getContentBinding().viewDownLine.background
        // The divider is re-coloured only when its background is a GradientDrawable. setColor
        // keeps the drawable's shape while changing its fill.
        val tvDownLineGradient = if (tvDownLineDrawable is GradientDrawable) tvDownLineDrawable else null
        tvDownLineGradient?.setColor(tvDownLineBgColor)
        chaptersFragment?.refreshThemeColor()
        bookmarkFragment?.refreshThemeColor()
    }
    /**
     * Property initialisers run in declaration order during construction, so this listener exists
     * before onFragmentCreated adds it to the pager.
     */
    val pageListener = TabChangeListener(this, 1)
    fun applySortOrder(ascending: Boolean) {
        sortAscending = ascending
        getContentBinding().apply {
            // The same arrow icon is rotated to show direction: 270 degrees for ascending and 90
            // for descending.
            ivCatalogSort.rotation = if (ascending) 270f else 90f
            tvCatalogSort.text = if (ascending) {
                "\u6b63\u5e8f"
            } else {
                "\u5012\u5e8f"
            }
        }
        // The chapter list is re-queried with an empty filter string and the new order.
        chaptersFragment?.setChapterQuery("", ascending)
    }
    fun selectTab(position: Int) {
        val oldView = selectedTab
        // An out-of-range position returns without changing anything, because getOrNull yields
        // null.
        val newView = tabViews.getOrNull(position) ?: return
        // Example: selectTab(1) while the catalog tab is selected clears the catalog styling,
        // styles the remark tab and hides the sort row. Selecting the same tab again skips the
        // restyle but still sets the sort row's visibility.
        if (newView != oldView) {
            updateTabStyle(oldView, false)
            updateTabStyle(newView, true)
            selectedTab = newView
        }
        getContentBinding().llCatalogSort.visibility = if (position == 0) View.VISIBLE else View.GONE
    }
    fun updateTabStyle(view: TextView?, on: Boolean) {
        view?.apply {
            isSelected = on
            // Fake bold gives the selected tab a bold look without switching typeface.
            paint.isFakeBoldText = on
            setTextColor(if (on) ThemeResolver.themeFromContext(requireContext()).contentTitleColor() else ThemeResolver.themeFromContext(requireContext()).contentSubtitleColor())
        }
    }
}
