/*
 * Handles a click on a font row. When the font differs from ZSReadConfig.textFont, it logs the
 * switch, stores the start time in ThemeResolver.switchStartTime, makes the font current, requests
 * new styles and refreshes both font lists of the owning FontSelectFragment. It then always
 * rebinds the clicked row through bindFont, so the row shows its current state even when the font
 * was already selected.
 */
package com.galletia.zsread.modules.book.adapter

import android.os.SystemClock
import android.view.View
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.databinding.ItemFontCustomBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.theme.ThemeResolver
import debuglog.DebugLogger
import app.ui.click.MultiItemAdapter as FontListAdapter
import androidx.viewbinding.ViewBinding

class FontSwitchAction(
    val adapter: FontListAdapter,
    val font: FontEntity,
    val holder: BaseVBViewHolder<ViewBinding>,
    val binding: ItemFontCustomBinding,
    val position: Int
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // The adapter's data is cast to the owning FontSelectFragment, which holds the two list
        // adapters that are refreshed below.
        val fragment = adapter.data as FontSelectFragment
        if (font.fontPath != ZSReadConfig.textFont) {
            m4.g("FontSwitch", "custom path=${font.fontPath}")
            val reason = "textFont custom=${font.fontPath}"
            // The timestamp is stored before textFont and requestStyles run, so it comes before
            // all style work that the change triggers.
            ThemeResolver.switchStartTime = SystemClock.elapsedRealtime()
            if (DebugLogger.isEnabled()) {
                val message = "BEGIN " + reason
                DebugLogger.printToLogcat(5, "ThemeSwitch", message)
                DebugLogger.logToFile("ThemeSwitch", "error", message)
            }
            ZSReadConfig.textFont = font.fontPath
            ZSReadConfig.requestStyles()
            // Update the "selected" highlight across all tabs
            fragment.libraryAdapter?.notifyDataSetChanged()
            fragment.customFontAdapter?.notifyDataSetChanged()
        }
        adapter.bindFont(holder, binding, position, font)
    }
}
