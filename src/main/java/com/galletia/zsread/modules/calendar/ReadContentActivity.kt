/*
 * Hosts one HeatTimesFragment and drives it from the title bar. Two tabs choose the month or year
 * layout, and the title toggle chooses which source mode the fragment shows. The selected tab is
 * tracked only through View.isSelected on the views in tabViews. Clicks are wired with
 * ReadContentViewCallback objects that carry selectors 0 to 2.
 */
package com.galletia.zsread.modules.calendar

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.ActivityReadContentBinding
import com.galletia.zsread.modules.base.BaseActivity

class ReadContentActivity : BaseActivity<ActivityReadContentBinding>() {
    private var curFragment: HeatTimesFragment? = null
    private val tabViews = mutableListOf<View>()

    override val binding by lazy { createBinding(this) }

    /**
     * The selected tab's index is the mode: 0 for month, 1 for year, and -1 if none is selected.
     */
    private fun getSelectMode(): Int = tabViews.indexOfFirst { it.isSelected }

    private fun initAllFragment() {
        val fragment = HeatTimesFragment()
        val bundle = Bundle().also { it.putInt("mode", getSelectMode()) }
        fragment.arguments = bundle
        curFragment = fragment

        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment, null)
            .commitAllowingStateLoss()
    }

    private fun switchDateMode(mode: Int) {
        // For a valid index exactly one tab ends up selected; for -1 none is.
        tabViews.forEach { it.isSelected = mode == tabViews.indexOf(it) }
        curFragment?.switchLayoutMode(mode)
    }

    private fun switchFragment(mode: Int) {
        when (mode) {
            0 -> binding.tvTitleName.text = "阅读天数"
            1 -> binding.tvTitleName.text = "打卡记录"
        }
        // Modes other than 0 and 1 leave the title unchanged but still reach the fragment.
        curFragment?.switchSourceMode(mode)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("阅读天数")

        binding.run {
            tabViews.add(tvTitleMonth)
            tabViews.add(tvTitleYears)

            k4_2.setDebouncedClick(tvTitleMonth, ReadContentViewCallback(this@ReadContentActivity, 0))
            k4_2.setDebouncedClick(tvTitleYears, ReadContentViewCallback(this@ReadContentActivity, 1))
            k4_2.setDebouncedClick(llTitleName, ReadContentViewCallback(this@ReadContentActivity, 2))
            // The month tab is selected before initAllFragment runs, so getSelectMode puts 0 in
            // the bundle.
            tabViews.first().isSelected = true

            initAllFragment()
        }
    }

    companion object {
        @JvmStatic
        fun createBinding(activity: ReadContentActivity) = ActivityReadContentBinding.inflate(activity.layoutInflater)

        /**
         * Both tab handlers take the mode from v's position in tabViews, so they behave the same,
         * and a view outside the list passes -1, which deselects every tab.
         */
        @JvmStatic
        fun onMonthTabClick(activity: ReadContentActivity, v: View) =
            activity.switchDateMode(activity.tabViews.indexOf(v))

        @JvmStatic
        fun onYearsTabClick(activity: ReadContentActivity, v: View) =
            activity.switchDateMode(activity.tabViews.indexOf(v))

        @JvmStatic
        fun onTitleNameClick(activity: ReadContentActivity, v: View) {
            // The view's own selected state is the toggle: the first click selects it and switches
            // to source mode 1, and the next click switches back to 0.
            v.isSelected = !v.isSelected
            activity.switchFragment(if (v.isSelected) 1 else 0)
        }
    }
}
