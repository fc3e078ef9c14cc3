package com.google.android.gms.internal.mlkit_common;

/** The home screen is up (a); mobile-data upload (b) and download (c) alerts wait for it. */
public final class H6_2 {
    public static boolean a;
    public static boolean b;
    public static boolean c;

    private H6_2() {
    }
}
