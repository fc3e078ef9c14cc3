/*
 * Holds page layout values as shared statics: header and footer heights are fixed once at class
 * load, while the paint, line index and cached top and bottom stay mutable, and the two cached
 * bounds start as NaN.
 */
package com.galletia.zsread.modules.book.manager.page;

import android.graphics.Paint;

import com.google.android.gms.internal.mlkit_common.j4_2;

/**
 * Shared page layout values and cached measurements.
 */
public abstract class PageLayoutConstants {

    public static final float headerHeight = j4_2.a(34.0f);

    public static final float footerHeight = j4_2.a(4.0f);

    public static Paint paint;
    public static int lineIndex;
    public static float cachedTop = Float.NaN;
    public static float cachedBottom = Float.NaN;
}
