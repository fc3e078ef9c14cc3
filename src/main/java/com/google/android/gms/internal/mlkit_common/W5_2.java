package com.google.android.gms.internal.mlkit_common;

/** Base of the wait states (Retry). */
public abstract class W5_2 {
}
