/*
 * Long-press handler for a custom color entry: it reads the int held by its CusColor and hands it,
 * with the entry's index, to the adapter's onColorChanged.
 */
package com.galletia.zsread.modules.book.adapter;

import android.view.View;

import com.galletia.zsread.data.local.CusColor;

public final class ColorLongClickListener implements View.OnLongClickListener {
    public final CustomColorAdapter adapter;
    public final CusColor color;
    public final int index;

    public ColorLongClickListener(CustomColorAdapter adapter, CusColor color, int index) {
        this.adapter = adapter;
        this.color = color;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View view) {
        int colorValue = this.color.getData();
        this.adapter.onColorChanged(colorValue, this.index);
        // Always consumes the press, whatever onColorChanged does with the value.
        return true;
    }
}
