package com.google.android.gms.internal.mlkit_common;

import android.view.View;
import android.view.ViewGroup;

/** View lookup used by the view-binding classes. */
public final class N_2 {
    private N_2() {
    }

    /**
     * Finds the view with the given id below the root's children (the root itself is not matched).
     * Returns null when no child holds the id. Typed by the caller, as several bindings assign it uncast.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T a(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
