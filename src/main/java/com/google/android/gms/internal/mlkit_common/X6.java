package com.google.android.gms.internal.mlkit_common;

import com.blankj.utilcode.util.ConvertUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number texts: storage sizes and percentages. */
public final class X6 {
    private X6() {
    }

    /** A byte count in the fitting unit, e.g. "1.50GB". */
    public static String a(long bytes) {
        return ConvertUtils.byte2FitMemorySize(bytes);
    }

    /** A percentage rounded to one decimal, e.g. 37.46 gives 37.5. */
    public static double b(double percent) {
        return BigDecimal.valueOf(percent).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
