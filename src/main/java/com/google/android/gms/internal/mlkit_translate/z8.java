package com.google.android.gms.internal.mlkit_translate;

import androidx.core.view.c_2;

/** Remote configuration of the translation models: fetched (f), active (e), and its logger (i). */
public final class z8 {
    public Object e;
    public Object f;
    public c_2 i;
}
