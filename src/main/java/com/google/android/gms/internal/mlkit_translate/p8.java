package com.google.android.gms.internal.mlkit_translate;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

/**
 * Event logger of the translation models. Usage events go to a Google service that is not
 * rebuilt here, so this holds its inputs and sends nothing.
 */
public final class p8 {
    public final Context a;
    public final SharedPrefManager b;
    public final o8 c;
    public final String d;

    public p8(Context context, SharedPrefManager prefs, o8 installation, String name) {
        this.a = context;
        this.b = prefs;
        this.c = installation;
        this.d = name;
    }
}
