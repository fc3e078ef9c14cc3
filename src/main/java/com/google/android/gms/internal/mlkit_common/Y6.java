package com.google.android.gms.internal.mlkit_common;

/** Set when a screen is opened over the reader, so that the reader keeps its brightness on that pause. */
public final class Y6 {
    public static boolean a;

    private Y6() {
    }
}
