package com.galletia.zsread.modules.book.model;

import java.util.ArrayList;

import app.collections.ListFactory;

/**
 * Static catalogue of selectable size values.
 */
public abstract class FontSizeOptions {

    /**
     * Seven values rising in steps of 2 from 4 to 16. The public ArrayList is shared, so any edit
     * is seen by every reader.
     */
    public static final ArrayList fontSizeOptions = ListFactory.arrayListOf(new Integer[]{4, 6, 8, 10, 12, 14, 16});
}
