package com.google.android.gms.internal.mlkit_language_id_common;

import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Traces a step of the reading menu overlay with the state of its root view. */
public final class H_2 {

    private H_2() {
    }

    public static void b(String step, Object binding) {
        String state = "binding=null";
        if (binding instanceof ViewBinding) {
            View root = ((ViewBinding) binding).getRoot();
            state = "visibility=" + root.getVisibility() + " attached=" + root.isAttachedToWindow();
        }
        Log.d("ZSReadMenu", "overlay." + step + " " + state);
    }
}
