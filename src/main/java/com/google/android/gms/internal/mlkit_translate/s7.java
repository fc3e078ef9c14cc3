package com.google.android.gms.internal.mlkit_translate;

/** Timing details of a logged event. */
public final class s7 {
    public final Object a;

    public s7(Object stats) {
        this.a = stats;
    }
}
