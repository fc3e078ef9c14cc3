package com.google.android.gms.internal.mlkit_translate;

/** A logged event; h holds its timing details. */
public final class G5_2 {
    public Object h;
}
