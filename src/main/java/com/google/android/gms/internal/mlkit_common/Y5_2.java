package com.google.android.gms.internal.mlkit_common;

/** Base of the colour-picker results (Apply). */
public abstract class Y5_2 {
}
