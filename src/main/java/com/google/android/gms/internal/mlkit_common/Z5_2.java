package com.google.android.gms.internal.mlkit_common;

/** Serial of the latest book theme request; an older request finding a newer serial stops. */
public final class Z5_2 {
    public static int a;

    private Z5_2() {
    }
}
