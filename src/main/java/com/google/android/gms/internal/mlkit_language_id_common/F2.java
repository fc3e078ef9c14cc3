package com.google.android.gms.internal.mlkit_language_id_common;

/** Rounds a float to the nearest int. */
public final class F2 {

    private F2() {
    }

    public static int b(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
