/*
 * Shows a vertical segmented picker with one text item per LayoutPreset, taken from an inflated
 * binding, and highlights the selected one. Each item's click handler is registered through
 * k4_2.setDebouncedClick; it stores that preset, restyles all items and then calls
 * onPresetSelected. setSelectedPreset restyles without notifying the listener. onPresetSelected
 * can be set directly or through setOnPresetSelectedListener.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.WidgetLayoutPresetSegmentBinding
import com.galletia.zsread.modules.book.model.LayoutPreset
import com.galletia.zsread.modules.theme.ThemeColorManager

class LayoutPresetSegmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * A linked map keeps the items in insertion order while they are styled.
     */
    private val presetViews = linkedMapOf<LayoutPreset, TextView>()

    /**
     * Renaming the JVM setter stops the property's generated setSelectedPreset from clashing with
     * the setSelectedPreset function below.
     */
    @set:JvmName("storeSelectedPreset")
    var selectedPreset: LayoutPreset = LayoutPreset.COMFORTABLE

    val binding = WidgetLayoutPresetSegmentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
    )

    var onPresetSelected: ((LayoutPreset) -> Unit)? = null

    init {
        orientation = VERTICAL

        presetViews[LayoutPreset.COMPACT] = binding.tvCompact
        presetViews[LayoutPreset.STANDARD] = binding.tvStandard
        presetViews[LayoutPreset.COMFORTABLE] = binding.tvComfortable
        presetViews[LayoutPreset.LOOSE] = binding.tvLoose
        presetViews[LayoutPreset.CUSTOM] = binding.tvCustom

        presetViews.forEach { (preset, view) ->
            k4_2.setDebouncedClick(view) {
                setSelectedPreset(preset)
                onPresetSelected?.invoke(preset)
            }
        }
    }

    fun setOnPresetSelectedListener(listener: (LayoutPreset) -> Unit) {
        onPresetSelected = listener
    }

    fun setSectionTitle(title: String) {
        binding.tvSectionTitle.text = title
    }

    fun setSelectedPreset(preset: LayoutPreset) {
        selectedPreset = preset
        refreshSelection()
    }

    /**
     * Highlights the selected item with a tinted background, raised elevation and bold text. All
     * other items lose these, and the theme colours are read again on each call.
     */
    fun refreshSelection() {
        presetViews.forEach { (preset, view) ->
            if (preset == selectedPreset) {
                view.setBackgroundResource(R.drawable.draw_layout_segment_item)
                k4_2.tintBackground(ThemeColorManager.selectedFillColor, view)
                view.elevation = j4_2.a(2).toFloat()
                view.setTypeface(null, Typeface.BOLD)
            } else {
                view.background = null
                view.elevation = 0f
                view.setTypeface(null, Typeface.NORMAL)
            }
            // All items get the same text colour; only the background, elevation and weight mark
            // the selection.
            view.setTextColor(ThemeColorManager.backColor)
        }
    }
}
