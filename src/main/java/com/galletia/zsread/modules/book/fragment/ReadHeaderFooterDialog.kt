/*
 * Centered, dimmed dialog that lists the reader's header and footer settings as rows built in code
 * from ZSReadConfig. initViewCreated styles the fixed title and close button, then calls
 * buildRows, which turns ten ReadConfigState entries into either bold section titles or tappable
 * item rows showing a label, the current value and an arrow. The view lists hold the created views
 * by role so colors are set once all rows exist; buildRows clears them and the container first, so
 * calling it again refreshes the rows. The companion returns the six tip style ids and maps a
 * section to its slot among them.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.DialogHeaderFooterBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.config.HeaderFooterSection
import com.galletia.zsread.modules.book.config.ReadConfigState
import com.galletia.zsread.modules.book.config.StatusBarOptions
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeResolver
import app.res.DimenIds
import app.res.DrawableIds
import app.res.DrawableRes
import app.res.StringResources

class ReadHeaderFooterDialog : BaseCenterDialog<DialogHeaderFooterBinding>() {
    override val binding: DialogHeaderFooterBinding by lazy { DialogHeaderFooterBinding.inflate(layoutInflater) }
    /**
     * Views collected by role while rows are built: section titles here, then item labels, values
     * and arrows; buildRows colors each group only after every row is added.
     */
    val rowViews = mutableListOf<TextView>()
    val itemLabelViews = mutableListOf<TextView>()
    val valueViews = mutableListOf<TextView>()
    val arrowViews = mutableListOf<AppCompatImageView>()

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvSettingTitle.setText(StringResources.setting_layout_text)
        binding.tvSettingTitle.paint.isFakeBoldText = true
        binding.ivClose.setImageResource(DrawableIds.ic_baseline_close)
        k4_2.setDebouncedClick(binding.ivClose) { dismiss() }
        k4_2.tintBackground(ThemeResolver.dialogBackground, binding.root)
        binding.scrollRows.isVerticalFadingEdgeEnabled = true
        // Fades rows at the top and bottom of the scroll area over padding_40 pixels as they
        // scroll out of view.
        binding.scrollRows.setFadingEdgeLength(resources.getDimensionPixelSize(DimenIds.padding_40))
        buildRows()
    }

    fun buildRows() {
        // Reset before rebuilding; without it a second call would append another full set of rows
        // and keep coloring views that are no longer shown.
        rowViews.clear()
        itemLabelViews.clear()
        valueViews.clear()
        arrowViews.clear()
        binding.llRows.removeAllViews()
        // Colors are read from ThemeResolver on every build, so running buildRows again applies
        // the current theme.
        val light = ThemeResolver.shiftedTitleColor
        val gray = ThemeResolver.shiftedSubtitleColor
        k4_2.tintImage(binding.ivClose, light)
        binding.tvSettingTitle.setTextColor(light)
        val statuses = StatusBarOptions.headerModes
        val showModes = ZSReadConfig.headerMode
        val page = ZSReadConfig.footerMode
        val states = run {
            val t = getHeaderFooterTips()
            // A stored mode outside the option list falls back to the first option, e.g.
            // headerMode 7 with three modes shows statuses[0].
            val showModesText = if (showModes in statuses.indices) statuses[showModes] else statuses[0]
            val pageText = if (page in StatusBarOptions.footerModes.indices) StatusBarOptions.footerModes[page] else StatusBarOptions.footerModes[0]
            // The order fixes the layout: header title, its show/hide mode, then left, middle and
            // right tips, and the same five for the footer; tip indexes 0 to 5 follow the order of
            // getHeaderFooterTips().
            arrayOf(
                ReadConfigState(false, "页眉", "", HeaderFooterSection.HeaderSection),
                ReadConfigState(true, "显示/隐藏", showModesText, HeaderFooterSection.HeaderMode),
                ReadConfigState(true, "左", StatusBarOptions.optionLabel(t, 0), HeaderFooterSection.HeaderLeft),
                ReadConfigState(true, "中", StatusBarOptions.optionLabel(t, 1), HeaderFooterSection.HeaderMiddle),
                ReadConfigState(true, "右", StatusBarOptions.optionLabel(t, 2), HeaderFooterSection.HeaderRight),
                ReadConfigState(false, "页脚", "", HeaderFooterSection.FooterSection),
                ReadConfigState(true, "显示/隐藏", pageText, HeaderFooterSection.FooterMode),
                ReadConfigState(true, "左", StatusBarOptions.optionLabel(t, 3), HeaderFooterSection.FooterLeft),
                ReadConfigState(true, "中", StatusBarOptions.optionLabel(t, 4), HeaderFooterSection.FooterMiddle),
                ReadConfigState(true, "右", StatusBarOptions.optionLabel(t, 5), HeaderFooterSection.FooterRight)
            )
        }
        states.filterNotNull().forEach { state ->
            val rowView = LinearLayoutCompat(requireContext()).apply {
                orientation = LinearLayoutCompat.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val dp8 = resources.getDimensionPixelSize(DimenIds.padding_12)
                setPadding(0, dp8, 0, dp8)
            }
            val tv = TextView(requireContext()).apply {
                text = state.label
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.font_15))
                // Section titles (isItem false) are bold and have only this label; item labels are
                // drawn normally.
                paint.isFakeBoldText = !state.isItem
            }
            rowView.addView(tv)
            if (!state.isItem) {
                rowViews.add(tv)
            } else {
                itemLabelViews.add(tv)
                // A zero-width space with weight 1 takes all leftover width, pushing the value and
                // arrow to the end of the row.
                val space = Space(requireContext()).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(0, 0, 1f)
                }
                rowView.addView(space)
                val valueTv = TextView(requireContext()).apply {
                    text = state.value
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.font_15))
                    gravity = Gravity.END
                }
                rowView.addView(valueTv)
                valueViews.add(valueTv)
                val arrowSize = resources.getDimensionPixelSize(DimenIds.dp14)
                val arrowMarginStart = resources.getDimensionPixelSize(DimenIds.padding_8)
                val arrow = AppCompatImageView(requireContext()).apply {
                    setImageResource(DrawableRes.ic_arrow_next_grey)
                    val lp = LinearLayoutCompat.LayoutParams(arrowSize, arrowSize).apply {
                        marginStart = arrowMarginStart
                    }
                    layoutParams = lp
                }
                rowView.addView(arrow)
                arrowViews.add(arrow)
                // Only item rows get a click handler, and it receives this dialog and the row's
                // own state.
                k4_2.setDebouncedClick(rowView, HeaderFooterChoiceListener(this, state, 0))
            }
            binding.llRows.addView(rowView)
        }
        rowViews.forEach { it.setTextColor(light) }
        itemLabelViews.forEach { it.setTextColor(gray) }
        valueViews.forEach { it.setTextColor(gray) }
        arrowViews.forEach { k4_2.tintImage(it, light) }
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun getHeaderFooterTips(): IntArray {
            return intArrayOf(
                ZSReadConfig.tipHeaderLeft,
                ZSReadConfig.tipHeaderMiddle,
                ZSReadConfig.tipHeaderRight,
                ZSReadConfig.tipFooterLeft,
                ZSReadConfig.tipFooterMiddle,
                ZSReadConfig.tipFooterRight
            )
        }

        /** The six tip slots' style ids, as the row listener reads them. */
        @get:JvmName("headerFooterTipsValue")
        val headerFooterTips: IntArray get() = getHeaderFooterTips()

        @JvmStatic
        fun toModeIndex(section: HeaderFooterSection): Int = tipIndexOf(section)

        // Index into getHeaderFooterTips() for a section; sections without a tip slot give 0.
        @JvmStatic
        fun tipIndexOf(section: HeaderFooterSection): Int = when (section.ordinal) {
            // Matched on ordinal, so reordering HeaderFooterSection changes the result; e.g.
            // ordinal 8 gives 4, which selects tipFooterMiddle.
            3 -> 1
            4 -> 2
            7 -> 3
            8 -> 4
            9 -> 5
            else -> 0
        }
    }

    override fun shouldDimBackground(): Boolean {
        return true
    }

    override fun getLayoutHeight(): Int {
        // Multiplies before dividing in integer math: a 2400 px screen gives 4800 / 5 = 960 px.
        return ScreenUtils.getScreenHeight() * 2 / 5
    }

    override fun getWidthRatio(): Float = 0.85f

    override fun onStart() {
        super.onStart()
        // Reapplies the computed height to the root every time the dialog starts.
        binding.root.updateLayoutParams { height = getLayoutHeight() }
    }
}
