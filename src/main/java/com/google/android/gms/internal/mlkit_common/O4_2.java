package com.google.android.gms.internal.mlkit_common;

import android.view.Window;

import androidx.core.view.WindowCompat;

/** Window layout mode. */
public final class O4_2 {
    private O4_2() {
    }

    /** fits true keeps content inside the system bars; false draws it edge to edge. */
    public static void a(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
