/*
 * Forwards tag and message straight to android.util.Log, one static method per level, with no
 * filtering or formatting.
 */
package com.google.android.gms.internal.mlkit_common;

import android.util.Log;

/** Logcat lines by level, tag first. */
public final class m4 {
    private m4() {
    }

    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Passes the throwable so Logcat also prints its stack trace.
     */
    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
