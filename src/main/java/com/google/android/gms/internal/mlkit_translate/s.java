package com.google.android.gms.internal.mlkit_translate;

/** Holds the shared temporary-file state that is read before an attribute is handed out. */
public final class s {
    public static Object b;

    private s() {
    }
}
