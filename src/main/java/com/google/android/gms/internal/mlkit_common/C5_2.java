package com.google.android.gms.internal.mlkit_common;

/** Array growth. */
public final class C5_2 {
    private C5_2() {
    }

    /** A new capacity: half again the old one, at least minCapacity. */
    public static int a(int oldCapacity, int minCapacity) {
        int grown = oldCapacity + (oldCapacity >> 1);
        if (grown - minCapacity < 0) {
            grown = minCapacity;
        }
        return grown < 0 ? Integer.MAX_VALUE - 8 : grown;
    }
}
