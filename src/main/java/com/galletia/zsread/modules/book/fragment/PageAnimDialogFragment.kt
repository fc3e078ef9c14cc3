/*
 * Bottom sheet that lists every page animation option in a vertical list. It hands its own
 * inflated binding to the base class through getContentBinding and its top gap through
 * getTopOffset. loadContentData and refreshSkinTheme both recolor the header through
 * updateStatusBar. updateStatusBar uses ThemeColorManager's back color while the activity is
 * active and skin resources otherwise, then rebinds the list rows.
 */
package com.galletia.zsread.modules.book.fragment

import app.ui.click.MultiItemAdapter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.theme.PageAnimOption
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogPageAnimBottomBinding
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.theme.ThemeColorManager

class PageAnimDialogFragment: BaseReadMenuFragment<DialogPageAnimBottomBinding>() {
    /**
     * Inflated on first access, which getContentBinding triggers; it is separate from the base
     * binding that owns the mask and background.
     */
    private val binding2 by lazy { DialogPageAnimBottomBinding.inflate(layoutInflater) }
    /**
     * Kept so that color updates can rebind the rows; it stays null until onFragmentCreated runs.
     */
    private var fontAdapter: MultiItemAdapter? = null
    /**
     * The sheet's top gap, computed once on first use: 40% of the screen height, as the PDF
     * reader's 翻页 sheet (PageAnimDialogFragment2) has it.
     */
    private val layoutId by lazy { (ReaderDependencyFactory(15).invoke() as Number).toInt() }

    override fun getTopOffset(): Int {
        return layoutId
    }

    override fun getContentBinding(): DialogPageAnimBottomBinding {
        return binding2
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f
        binding2.rvFont.layoutManager = LinearLayoutManager(requireContext())
        binding2.rvFont.adapter = MultiItemAdapter(this, 4).apply {
            fontAdapter = this
            // Rows follow the declaration order of PageAnimOption.
            setNewData(PageAnimOption.entries)
        }
        k4_2.setDebouncedClick(binding2.ivReadDown) {
            hideSheet(true)
        }
    }

    override fun loadContentData() {
        // Skips recoloring when the fragment has no view yet or has already destroyed it, since
        // the bindings need the view.
        if (view == null) {
            return
        }
        updateStatusBar(false)
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    override fun updateStatusBar(fullScreen: Boolean) {
        super.updateStatusBar(fullScreen)
        if (isActivityActive()) {
            val textColor = ThemeColorManager.backColor
            k4_2.tintImage(binding2.ivReadDown, textColor)
            binding2.tvBottomTitle.setTextColor(textColor)
            fontAdapter?.notifyDataSetChanged()
        } else {
            val textColor = j4_2.c(R.color.skin_main_title_color)
            // 设置背景色
            val bg = binding.root.background
            // Only in this branch is the dialog's background fill reset, through its dialog_bg_id
            // layer; a background that is not a LayerDrawable, or lacks a GradientDrawable on that
            // layer, is left unchanged.
            if (bg is LayerDrawable) {
                val baseBg = bg.findDrawableByLayerId(R.id.dialog_bg_id) as? GradientDrawable
                baseBg?.setColor(j4_2.c(R.color.skin_background_fill))
            }
            // 设置图标 颜色
            k4_2.tintImage(binding2.ivReadDown, textColor)
            // 设置文字颜色
            binding2.tvBottomTitle.setTextColor(textColor)
            fontAdapter?.notifyDataSetChanged()
        }
    }

}
