/*
 * Holds two static fields, each made at class load by passing q7.b a ValueProvider with argument 3
 * or 4.
 */
package com.galletia.zsread.utils;

import com.google.android.gms.internal.mlkit_common.q7;

public abstract class LazyValues {
    public static final g6.m_2 firstValue = q7.b(new ValueProvider(3));
    public static final g6.m_2 secondValue = q7.b(new ValueProvider(4));
}
