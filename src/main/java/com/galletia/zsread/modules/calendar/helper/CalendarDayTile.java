/*
 * One cell of a calendar grid with its position, day number, today flag, two bitmaps and mutable
 * state fields. It also holds two lazily built values, dateKey and dayLabel, that TimeKeyProvider
 * computes from column and row. Only cellState, flags and timestamp can change after construction.
 */
package com.galletia.zsread.modules.calendar.helper;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_common.q7;

import lazy.Lazy2;

public final class CalendarDayTile {

    /**
     * From TimeKeyProvider kind 0: column times 100 plus row.
     */
    public final Lazy2 dateKey;

    /**
     * From TimeKeyProvider kind 1: the row as text.
     */
    public final Lazy2 dayLabel;
    public final int column;
    public final int row;
    public final boolean isToday;
    public final int dayOfMonth;
    public int cellState;
    public int flags;
    public long timestamp;
    public final Bitmap bitmap;
    public final Bitmap selectedBitmap;

    public CalendarDayTile(int column, int row, boolean isToday, int dayOfMonth, int cellState, int flags, long timestamp, Bitmap bitmap, Bitmap selectedBitmap) {
        this.column = column;
        this.row = row;
        this.isToday = isToday;
        this.dayOfMonth = dayOfMonth;
        this.cellState = cellState;
        this.flags = flags;
        this.timestamp = timestamp;
        this.bitmap = bitmap;
        this.selectedBitmap = selectedBitmap;
        // These are created last because the providers read column and row back from this object.
        this.dateKey = q7.b(new TimeKeyProvider(this, 0));
        this.dayLabel = q7.b(new TimeKeyProvider(this, 1));
    }
}
