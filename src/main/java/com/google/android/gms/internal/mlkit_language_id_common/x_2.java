package com.google.android.gms.internal.mlkit_language_id_common;

import android.text.Spanned;
import android.util.Log;

/** Logs how many spans a renderer produced for a chapter text. */
public final class x_2 {

    private x_2() {
    }

    public static void a(CharSequence text, String renderer) {
        int spans = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), Object.class).length : 0;
        Log.d("ReaderHtml", renderer + " length=" + text.length() + " spans=" + spans);
    }
}
