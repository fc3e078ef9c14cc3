package com.galletia.zsread.modules.book.adapter

import android.view.View
import com.galletia.zsread.data.local.CusColor

/**
 * Click on a colour cell of [CustomColorAdapter]: selects the cell's colour (the adapter passes kind 0, the only one).
 */
class ColorItemAction(
    private val adapter: CustomColorAdapter,
    private val color: CusColor,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onColorSelected(color.data)
    }
}
