package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogHeaderFooterChoiceBinding
import com.galletia.zsread.databinding.ItemHeaderFooterChoiceBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.theme.ThemeResolver

/**
 * Centered single-choice dialog. Reads `labels`, `selected` and `title` from
 * the arguments and shows one row per label; the selected row is bold and
 * carries the check mark.
 */
class HeaderFooterChoiceDialog : BaseCenterDialog<DialogHeaderFooterChoiceBinding>() {

    /**
     * The default is a no-op, so tapping a row with no listener set only dismisses the dialog.
     */
    var onChoice: (Int) -> Unit = {}

    override val binding: DialogHeaderFooterChoiceBinding by q7.b {
        DialogHeaderFooterChoiceBinding.inflate(layoutInflater)
    }

    override fun getWidthRatio(): Float = 0.85f

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument bundle or missing "labels" key yields no rows, leaving only the title
        // and the close button.
        val labels = arguments?.getStringArrayList("labels") ?: emptyList()
        // Bundle.getInt returns 0 for a missing key, so with no "selected" argument the first row
        // shows as chosen.
        val selectedIndex = arguments?.getInt("selected") ?: 0
        val seed = ThemeResolver.shiftedTitleColor
        k4_2.tintBackground(ThemeResolver.shiftedBackColor, binding.root)
        // Title falls back to an empty string when no argument was passed.
        binding.tvChoiceTitle.text = arguments?.getString("title") ?: ""
        binding.tvChoiceTitle.paint.isFakeBoldText = true
        binding.tvChoiceTitle.setTextColor(seed)
        // Close X tinted with the theme color.
        binding.ivClose.setImageResource(R.drawable.ic_baseline_close)
        k4_2.tintImage(binding.ivClose, seed)
        k4_2.setDebouncedClick(binding.ivClose) { dismissAllowingStateLoss() }
        // One row per label; the row that matches [selectedIndex] is bold
        // and shows the check mark.
        binding.llChoices.removeAllViews()
        labels.forEachIndexed { index, label ->
            val row = ItemHeaderFooterChoiceBinding.inflate(layoutInflater, binding.llChoices, false)
            val isSelected = index == selectedIndex
            row.tvChoice.text = label
            row.tvChoice.paint.isFakeBoldText = isSelected
            row.tvChoice.setTextColor(seed)
            row.ivCheck.isVisible = isSelected
            k4_2.tintImage(row.ivCheck, seed)
            k4_2.setDebouncedClick(row.root) {
                // The callback gets the row's index into labels and runs before the dialog is
                // dismissed.
                onChoice(index)
                dismissAllowingStateLoss()
            }
            binding.llChoices.addView(row.root)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
