package com.google.android.gms.internal.mlkit_common;

import android.view.View;

/** View visibility. */
public final class b7 {
    private b7() {
    }

    /** Shows the view, or removes it from the layout. */
    public static void a(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
