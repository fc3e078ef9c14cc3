package com.google.android.gms.internal.mlkit_common;

/** What leaving the colour preview does to the reading theme. */
public abstract class X5_2 {
}
