package com.google.android.gms.internal.mlkit_common;

/** The bookshelf was shown (a), is in front (b), and a cloud-full notice waits for it (c). */
public final class E6_2 {
    public static boolean a;
    public static boolean b;
    public static boolean c;

    private E6_2() {
    }
}
