package com.galletia.zsread.modules.book.adapter

import android.view.View
import app.theme.ThemeColors

/**
 * Long press on a tile of [BackColorAdapter]: the custom colour and background image tiles ("long press to set")
 * open their editor through the adapter's themeCallback; other tiles leave the press unhandled.
 */
class BackColorLongClickListener(
    private val isCustomItem: Boolean,
    private val isImageBack: Boolean,
    private val adapter: BackColorAdapter,
    private val item: ThemeColors,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (!isCustomItem && !isImageBack) return false
        adapter.themeCallback(item)
        return true
    }
}
