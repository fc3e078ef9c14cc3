package com.google.android.gms.internal.mlkit_common;

import java.text.DecimalFormat;

/** Short number texts without trailing zeros. */
public final class U6 {
    private U6() {
    }

    /** At most one decimal, e.g. 42.0 gives "42", 42.25 gives "42.3". */
    public static String a(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    /** At most two decimals, e.g. 1.5 gives "1.5", 1.256 gives "1.26". */
    public static String b(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
