package com.google.android.gms.internal.mlkit_common;

/** Whether a colour-wheel move applies at once or waits for the rest of its short window. */
public abstract class a6_2 {
}
