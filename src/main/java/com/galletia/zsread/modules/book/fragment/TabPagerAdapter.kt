/*
 * Pager adapter shared by three menus, with kind recording the owner that built it: 0 for
 * BackgroundBottomDialogFragment, 1 for ChapterMenuDialog, 2 for NotebookBottomSheet. The primary
 * constructor is private, so kind and owner type always arrive paired through the three public
 * constructors, and every override relies on that pairing when it casts owner. Pages for kinds 0
 * and 2 come from the owner's own fragment lists, while kind 1 creates its two pages when the
 * pager asks for them.
 */
package com.galletia.zsread.modules.book.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.res.StringResources

class TabPagerAdapter private constructor(
    fragmentManager: FragmentManager,
    behavior: Int,
    val kind: Int,
    val owner: BaseReadMenuFragment<*>,
) : FragmentPagerAdapter(fragmentManager, behavior) {

    /**
     * Only this owner uses BEHAVIOR_SET_USER_VISIBLE_HINT; the other two resume only the current
     * fragment.
     */
    constructor(o: BackgroundBottomDialogFragment) :
            this(o.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, 0, o)

    constructor(o: ChapterMenuDialog) :
            this(o.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, 1, o)

    constructor(o: NotebookBottomSheet) :
            this(o.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, 2, o)

    /**
     * Kind 1 always has two pages, chapters and bookmarks, so its count is fixed.
     */
    override fun getCount() = when (kind) {
        0 -> (owner as BackgroundBottomDialogFragment).fragments.size
        1 -> 2
        else -> (owner as NotebookBottomSheet).fragmentList.size
    }

    /**
     * Kind 0 falls back to the base class title.
     */
    override fun getPageTitle(position: Int): CharSequence? = when (kind) {
        1 -> {
            val cd = owner as ChapterMenuDialog
            if (position == 1) cd.getString(StringResources.bookmark_text)
            else cd.getString(StringResources.chapter_text)
        }
        2 -> {
            val nb = owner as NotebookBottomSheet
            when (position) {
                0 -> nb.getString(StringResources.notebook_tab_all)
                1 -> nb.getString(StringResources.notebook_tab_underline)
                else -> nb.getString(StringResources.notebook_tab_idea)
            }
        }
        else -> super.getPageTitle(position)
    }

    override fun getItem(position: Int): Fragment = when (kind) {
        0 -> (owner as BackgroundBottomDialogFragment).fragments[position]
        1 -> {
            val cd = owner as ChapterMenuDialog
            // Position 1 is bookmarks and any other position is chapters; each new page gets the
            // dialog as behavior provider and is stored on it, so the dialog can reach the live
            // page.
            if (position == 1) BookmarkFragment().also { it.setBehaviorProvider(cd); cd.bookmarkFragment = it }
            else ChaptersFragment().also { it.behaviorProvider = cd; cd.chaptersFragment = it }
        }
        else -> (owner as NotebookBottomSheet).fragmentList[position]
    }
}
