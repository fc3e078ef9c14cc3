package com.google.android.gms.internal.mlkit_common;

import android.text.TextUtils;

/** HTML text. */
public final class M6_2 {
    private M6_2() {
    }

    /** Escapes text for HTML. */
    public static String a(String text) {
        return TextUtils.htmlEncode(text);
    }
}
