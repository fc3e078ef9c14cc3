/*
 * Builds the reading menu's layout page, where two preset segments and four adjustment bars set
 * line spacing, paragraph spacing and page padding in ZSReadConfig, and each change is followed by
 * requestStyles(). Picking a preset writes its values, or for CUSTOM the values stored in
 * layoutStore. The custom bars are shown only while CUSTOM is selected. Bar moves made by the user
 * apply at once and, while CUSTOM is selected, are saved through saveCustomSpacing or
 * saveCustomPadding. On creation the listeners are attached first, and then the selection is
 * restored by matching the current config against the non-custom presets. updateStatusBar recolors
 * the page from ThemeColorManager.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.databinding.DialogConfigLayoutBinding
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.model.LayoutPreset
import com.galletia.zsread.modules.book.model.LineParagraph
import com.galletia.zsread.modules.book.model.PageMargin
import com.galletia.zsread.modules.book.model.horizontalPaddingRange
import com.galletia.zsread.modules.book.model.layoutStore
import com.galletia.zsread.modules.book.model.lineSpacingRange
import com.galletia.zsread.modules.book.model.paddingFor
import com.galletia.zsread.modules.book.model.paragraphSpacingRange
import com.galletia.zsread.modules.book.model.saveCustomPadding
import com.galletia.zsread.modules.book.model.saveCustomSpacing
import com.galletia.zsread.modules.book.model.spacingFor
import com.galletia.zsread.modules.book.model.verticalPaddingRange
import com.galletia.zsread.modules.book.model.valueAt
import com.galletia.zsread.modules.book.model.getInt
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.res.StringResources

class LayoutSettingsFragment :
    BaseReadMenuFragment<DialogConfigLayoutBinding>() {

    /**
     * The block inflates the layout; contentBinding delegates to this holder, and
     * getContentBinding passes it to the base fragment.
     */
    private val bindingLazy = q7.b {
        DialogConfigLayoutBinding.inflate(layoutInflater)
    }
    /**
     * Holds the status bar height from BarUtils, which getTopOffset returns as the page's top
     * offset.
     */
    private val layoutIdLazy = q7.b {
        BarUtils.getStatusBarHeight()
    }
    /**
     * The JvmName getter names keep these property getters from clashing with the
     * getContentBinding and getTopOffset overrides below, whose JVM signatures would otherwise be
     * identical.
     */
    @get:JvmName("contentBindingValue") val contentBinding: DialogConfigLayoutBinding by bindingLazy
    @get:JvmName("topOffsetValue") val topOffset: Int by layoutIdLazy

    override fun getContentBinding(): DialogConfigLayoutBinding = contentBinding

    override fun getTopOffset(): Int = topOffset
    override fun onFragmentCreated(
        view: View ,
        savedInstanceState: Bundle? ,
    ) = contentBinding.run {
        binding.viewMask.alpha = 0f
        k4_2.setDebouncedClick(ivReadDown) { hideSheet(false) }

        // Line & Paragraph segment — auto-applies on selection
        segmentLineParagraph.setSectionTitle(getString(StringResources.layout_section_line_paragraph))
        // A fixed preset always writes both values from spacingFor. CUSTOM writes saved values
        // only if they exist and otherwise leaves the current config untouched.
        segmentLineParagraph.setOnPresetSelectedListener(LayoutChangeListener@{ p ->
            if (p == LayoutPreset.CUSTOM) {
                // A stored value of -1 means nothing was saved.
                val customLine = layoutStore.getInt("layout_custom_line_spacing", -1)
                // A missing paragraph value falls back to the line value
                val saved = if (customLine == -1) {
                    // With no saved line spacing, the whole custom pair counts as absent, even if
                    // a paragraph value is stored.
                    null
                } else {
                    val customParagraph = layoutStore.getInt("layout_custom_paragraph_spacing", -1)
                    LineParagraph(customLine, if (customParagraph == -1) customLine else customParagraph)
                }
                // Without saved values the current spacing stays, so CUSTOM starts from whatever
                // was last applied.
                if (saved != null) {
                    ZSReadConfig.lineSpacingExtra = saved.lineSpacing
                    ZSReadConfig.paragraphSpacing = saved.paragraphSpacing
                    ZSReadConfig.requestStyles()
                }
            } else {
                val spacing = p.spacingFor()
                spacing.apply {
                    ZSReadConfig.lineSpacingExtra = lineSpacing
                    ZSReadConfig.paragraphSpacing = paragraphSpacing
                    ZSReadConfig.requestStyles()
                }
            }
            // When CUSTOM is selected, the bars are moved to the config values so they show what
            // was just applied or kept.
            llCustomLineParagraph.visibility = if (p == LayoutPreset.CUSTOM) View.VISIBLE else View.GONE
            if (p == LayoutPreset.CUSTOM) {
                barLineSpacing.moveToIndex(ZSReadConfig.lineSpacingExtra)
                barParagraphSpacing.moveToIndex(ZSReadConfig.paragraphSpacing)
            }
        })

        // Page Margin segment — auto-applies on selection
        segmentPageMargin.setSectionTitle(getString(StringResources.layout_section_page_margin))
        // Same flow as the spacing listener, but one vertical value sets top and bottom padding
        // and one horizontal value sets left and right.
        segmentPageMargin.setOnPresetSelectedListener(MarginChangeListener@{ p ->
            if (p == LayoutPreset.CUSTOM) {
                // Vertical is the key value: without it nothing saved is used, and vertical 24
                // with no saved horizontal gives PageMargin(24, 24).
                val customVertical = layoutStore.getInt("layout_custom_page_vertical", -1)
                // A missing horizontal value falls back to the vertical value
                val saved = if (customVertical == -1) {
                    null
                } else {
                    val customHorizontal = layoutStore.getInt("layout_custom_page_horizontal", -1)
                    PageMargin(customVertical, if (customHorizontal == -1) customVertical else customHorizontal)
                }
                saved?.let {
                    ZSReadConfig.paddingTop = it.vertical
                    ZSReadConfig.paddingBottom = it.vertical
                    ZSReadConfig.paddingLeft = it.horizontal
                    ZSReadConfig.paddingRight = it.horizontal
                    ZSReadConfig.requestStyles()
                }
            } else {
                val margin = p.paddingFor()
                margin.apply {
                    ZSReadConfig.paddingTop = vertical
                    ZSReadConfig.paddingBottom = vertical
                    ZSReadConfig.paddingLeft = horizontal
                    ZSReadConfig.paddingRight = horizontal
                    ZSReadConfig.requestStyles()
                }
            }
            llCustomPageMargin.visibility = if (p == LayoutPreset.CUSTOM) View.VISIBLE else View.GONE
            if (p == LayoutPreset.CUSTOM) {
                // The horizontal bar follows paddingLeft and the vertical bar follows paddingTop,
                // the same sides the margin restore below compares.
                barPageHorizontal.moveToIndex(ZSReadConfig.paddingLeft)
                barPageVertical.moveToIndex(ZSReadConfig.paddingTop)
            }
        })

        // Adjust bars — user changes apply at once and are saved while the custom preset is selected
        barLineSpacing.bind(lineSpacingRange) { progress, fromUser ->
            if (fromUser) { ZSReadConfig.lineSpacingExtra = lineSpacingRange.valueAt(progress);ZSReadConfig.requestStyles();if (segmentLineParagraph.selectedPreset == LayoutPreset.CUSTOM) saveCustomSpacing() }
        }
        // Every bar callback ignores moves not made by the user, so the moveToIndex calls in this
        // method never write config or save. valueAt maps a bar position to a value in that bar's
        // range.
        barParagraphSpacing.bind(paragraphSpacingRange) { progress, fromUser ->
            if (fromUser) { ZSReadConfig.paragraphSpacing = paragraphSpacingRange.valueAt(progress);ZSReadConfig.requestStyles();if (segmentLineParagraph.selectedPreset == LayoutPreset.CUSTOM) saveCustomSpacing() }
        }
        // One horizontal value goes to both left and right, keeping the symmetry that margin
        // matching below relies on.
        barPageHorizontal.bind(horizontalPaddingRange) { progress, fromUser ->
            if (fromUser) { val px = horizontalPaddingRange.valueAt(progress) ;ZSReadConfig.paddingLeft = px;ZSReadConfig.paddingRight = px;ZSReadConfig.requestStyles();if (segmentPageMargin.selectedPreset == LayoutPreset.CUSTOM) saveCustomPadding() }
        }
        // Saving happens only under CUSTOM; on a fixed preset the change is applied but not
        // stored.
        barPageVertical.bind(verticalPaddingRange) { progress, fromUser ->
            if (fromUser) { val px = verticalPaddingRange.valueAt(progress) ;ZSReadConfig.paddingTop = px;ZSReadConfig.paddingBottom = px;ZSReadConfig.requestStyles();if (segmentPageMargin.selectedPreset == LayoutPreset.CUSTOM) saveCustomPadding() }
        }

        // Restore line & paragraph selection
        val currentSpacing = LineParagraph(ZSReadConfig.lineSpacingExtra, ZSReadConfig.paragraphSpacing)
        // The first non-custom preset whose spacing pair equals the current one by == is chosen;
        // with no match the selection falls back to CUSTOM.
        val restoredSpacingPreset = LayoutPreset.presets.filter { it != LayoutPreset.CUSTOM }
            .firstOrNull { it.spacingFor() == currentSpacing } ?: LayoutPreset.CUSTOM
        // Restore page margin selection
        val currentMargin = PageMargin(ZSReadConfig.paddingTop, ZSReadConfig.paddingLeft)
        // Matching compares only top and left padding and relies on bottom and right mirroring
        // them, as every padding write in this method does.
        val restoredMarginPreset = LayoutPreset.presets.filter { it != LayoutPreset.CUSTOM }
            .firstOrNull { it.paddingFor() == currentMargin } ?: LayoutPreset.CUSTOM

        // Visibility and bar positions are set directly below, so they match the restored presets
        // without depending on the listeners running.
        segmentLineParagraph.setSelectedPreset(restoredSpacingPreset)
        segmentPageMargin.setSelectedPreset(restoredMarginPreset)

        llCustomLineParagraph.visibility = if (restoredSpacingPreset == LayoutPreset.CUSTOM) View.VISIBLE else View.GONE
        llCustomPageMargin.visibility = if (restoredMarginPreset == LayoutPreset.CUSTOM) View.VISIBLE else View.GONE

        // All four bars are positioned from config whatever the preset, so hidden custom bars
        // already hold the current values when CUSTOM is shown.
        barLineSpacing.moveToIndex(ZSReadConfig.lineSpacingExtra)
        barParagraphSpacing.moveToIndex(ZSReadConfig.paragraphSpacing)
        barPageHorizontal.moveToIndex(ZSReadConfig.paddingLeft)
        barPageVertical.moveToIndex(ZSReadConfig.paddingTop)

    }
    /**
     * Runs the base status bar update first, then recolors the close icon, title, both segments
     * and all four bars from ThemeColorManager.
     */
    override fun updateStatusBar(isFontStatus: Boolean): Unit =
        super.updateStatusBar(isFontStatus).also {
            contentBinding.run {
                k4_2.tintImage(ivReadDown, ThemeColorManager.backColor)
                tvSettingTitle.setTextColor(ThemeColorManager.backColor)
                segmentLineParagraph.run {
                    binding.tvSectionTitle.setTextColor(ThemeColorManager.backColor)
                    k4_2.tintBackground(ThemeColorManager.tintColor, binding.llSegmentTrack)
                    // Called after the segment's title and track are recolored.
                    refreshSelection()
                }
                segmentPageMargin.run {
                    binding.tvSectionTitle.setTextColor(ThemeColorManager.backColor)
                    k4_2.tintBackground(ThemeColorManager.tintColor, binding.llSegmentTrack)
                    refreshSelection()
                }
                barLineSpacing.applyTheme()
                barParagraphSpacing.applyTheme()
                barPageHorizontal.applyTheme()
                barPageVertical.applyTheme()
            }
        }


}
