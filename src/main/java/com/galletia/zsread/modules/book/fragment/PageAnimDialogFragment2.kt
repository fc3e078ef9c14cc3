/*
 * Shows the reader's page-animation menu, listing PdfAnimOption entries through MultiItemAdapter
 * in mode 5, with the down arrow returning to the MORE menu. updateStatusBar picks colours in one
 * of two ways. While isActivityActive() holds, it tints the header with
 * ThemeColorManager.backColor. Otherwise it uses the skin colour resources and also recolours the
 * dialog background. Both paths redraw the list through fontAdapter, which is set when the view is
 * created.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.PdfAnimOption
import app.ui.click.MultiItemAdapter
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.databinding.DialogPageAnimBottomBinding
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.theme.ThemeColorManager

class PageAnimDialogFragment2 : BaseReadMenuFragment<DialogPageAnimBottomBinding>() {
    /**
     * Holds the animation list adapter for redraws. It is null before onFragmentCreated, and until
     * then the safe calls skip the redraw.
     */
    var fontAdapter: MultiItemAdapter? = null

    // ViewBinding
    private val bindingLazy by lazy { ActionDispatcher(this, 21).invoke() as DialogPageAnimBottomBinding }
    @get:JvmName("contentBindingValue")
    private val contentBinding: DialogPageAnimBottomBinding
        get() = bindingLazy

    override fun getContentBinding(): DialogPageAnimBottomBinding = contentBinding

    @get:JvmName("topOffsetValue") private val topOffset: Int by lazy {
        (ReaderDependencyFactory(15).invoke() as Number).toInt()
    }

    override fun getTopOffset(): Int = topOffset

    override fun loadContentData() {
        // Skips restyling when the fragment has no view.
        if (view == null) return
        updateStatusBar(false)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f
        val binding = contentBinding
        binding.rvFont.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFont.adapter = MultiItemAdapter(this, 5).apply {
            fontAdapter = this
            setNewData(PdfAnimOption.options)
        }
        k4_2.setDebouncedClick(binding.ivReadDown) {
            updateMenuType(MenuType.MORE)
        }
    }


    /**
     * A skin refresh reapplies both the header colours and the list colours through
     * updateStatusBar.
     */
    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    override fun updateStatusBar(change: Boolean) {
        super.updateStatusBar(change)
        if (this.isActivityActive()) {
            val binding = contentBinding
            val textColor = ThemeColorManager.backColor
            k4_2.tintImage(contentBinding.ivReadDown, textColor)
            k4_2.tintImage(binding.ivReadDown, textColor)
            binding.tvBottomTitle.setTextColor(textColor)
            fontAdapter?.notifyDataSetChanged()
        } else {
            val skinColor = j4_2.c(R.color.skin_main_title_color)
            /* 对话框背景颜色 */
            (contentBinding.root.background as? LayerDrawable)
                ?.findDrawableByLayerId(R.id.dialog_bg_id)
                ?.let {
                    (it as? GradientDrawable)?.setColor(j4_2.c(R.color.skin_background_fill))
                }

            val binding = contentBinding
            k4_2.tintImage(binding.ivReadDown, skinColor)
            binding.tvBottomTitle.setTextColor(skinColor)
            fontAdapter?.notifyDataSetChanged()
        }
    }
}
