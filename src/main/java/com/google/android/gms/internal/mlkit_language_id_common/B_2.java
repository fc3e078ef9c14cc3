package com.google.android.gms.internal.mlkit_language_id_common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads a drawable (vector or bitmap) by resource id. */
public final class B_2 {

    private B_2() {
    }

    public static Drawable a(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
