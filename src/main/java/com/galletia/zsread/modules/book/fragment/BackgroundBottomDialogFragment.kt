/*
 * Shows a bottom reader menu with three tabs. Each tab is a ThemeListFragment created with "1",
 * "2" or "100", paged in vpContent and shown by a tab TextView. onFragmentCreated fills fragments
 * and tabViews in the same order, so index i in both lists and pager position i are one tab.
 * Clicking a tab moves the pager, and a page change restyles the tabs through selectTab.
 * updateStatusBar recolours the close icon, the tabs and every child fragment from
 * ThemeColorManager, and setup calls it once at the end.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.databinding.DialogBackgroundBottomBinding
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.theme.ThemeColorManager

/**
 * 背景底部弹窗 Fragment
 * 使用 ViewPager2 + 3个ThemeListFragment 实现三个标签页：主题、背景、我的
 */
class BackgroundBottomDialogFragment :
    BaseReadMenuFragment<DialogBackgroundBottomBinding>() {

    /**
     * contentBinding casts this holder's value to DialogBackgroundBottomBinding on every read, and
     * getContentBinding hands the same object to the base class.
     */
    private val contentLazy = q7.b(ActionDispatcher(this, 11))

    // binding
    @get:JvmName("contentBindingValue")
    private val contentBinding: DialogBackgroundBottomBinding
        get() = contentLazy.value as DialogBackgroundBottomBinding

    override fun getContentBinding(): DialogBackgroundBottomBinding = contentBinding

    // 标签视图列表
    val tabViews = ArrayList<TextView>()

    // 子 Fragment 列表
    val fragments = ArrayList<ThemeListFragment>()

    private val topOffsetLazy = q7.b(ReaderDependencyFactory(9))

    override fun getTopOffset(): Int = (topOffsetLazy.value as Number).toInt()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f

        // 主题 tab
        fragments.add(ThemeListFragment.newInstance("1"))
        // 背景 tab
        fragments.add(ThemeListFragment.newInstance("2"))
        // 我的 tab
        fragments.add(ThemeListFragment.newInstance("100"))

        with(contentBinding) {
            // 收集标签视图
            tabViews.add(tvTabTheme)
            // The order here must match fragments and pager positions 0..2, because selectTab
            // styles tabs purely by list index.
            tabViews.add(tvTabBacks)
            tabViews.add(tvTabMines)

            // 下拉关闭按钮
            k4_2.setDebouncedClick(ivReadDown) { hideSheet(true) }

            // 标签点击切换页面
            k4_2.setDebouncedClick(tvTabTheme) { vpContent.currentItem = 0 }
            k4_2.setDebouncedClick(tvTabBacks) { vpContent.currentItem = 1 }
            k4_2.setDebouncedClick(tvTabMines) { vpContent.currentItem = 2 }

            // ViewPager2 配置
            vpContent.adapter = com.galletia.zsread.modules.book.fragment.TabPagerAdapter(this@BackgroundBottomDialogFragment)
            vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Keeps tab styling in step when the page changes by swipe as well as by a tab
                    // click.
                    selectTab(position)
                }
            })

            // 默认选中第一个标签（主题）
            selectTab(0)
            // Position 0 matches the selectTab(0) call just made, so the pager and the tab styling
            // start in agreement.
            vpContent.currentItem = 0
            vpContent.offscreenPageLimit = 3
        }

        updateStatusBar(false)
    }

    override fun updateStatusBar(isDarkMode: Boolean) {
        super.updateStatusBar(isDarkMode)
        with(contentBinding) {
            k4_2.tintImage(ivReadDown, ThemeColorManager.backColor)

            // 刷新标签选中状态
            if (tabViews.isNotEmpty()) {
                // Restyles the current tab with the new ThemeColorManager colours; before setup
                // fills tabViews, this step is skipped.
                selectTab(vpContent.currentItem)
            }

            // 刷新所有子 Fragment 的主题色
            fragments.forEach { it.refreshThemeColor() }
        }
    }

    fun selectTab(index: Int) {
        tabViews.forEachIndexed { i, tv ->
            val isSelected = i == index
            // The selected tab becomes isSelected, fake-bold, 16sp and backColor; every other tab
            // is 15sp, normal weight and textColor. An index outside 0..2, such as 3, leaves all
            // tabs unselected.
            tv.isSelected = isSelected
            tv.paint?.isFakeBoldText = isSelected
            tv.textSize = if (isSelected) 16f else 15f
            tv.setTextColor(
                if (isSelected) ThemeColorManager.backColor else ThemeColorManager.textColor
            )
        }
    }

    /**
     * ViewPager2 适配器
     */
    private inner class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
