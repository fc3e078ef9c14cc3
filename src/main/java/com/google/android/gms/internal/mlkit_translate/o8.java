package com.google.android.gms.internal.mlkit_translate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** An installation id kept in the app's preferences under the given name, made on first use. */
public final class o8 {
    private final Context context;
    private final String name;

    public o8(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String a() {
        SharedPreferences prefs = context.getSharedPreferences("mlkit_installation", Context.MODE_PRIVATE);
        String id = prefs.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(name, id).apply();
        }
        return id;
    }
}
