package com.google.android.gms.internal.mlkit_common;

import android.util.Log;

/** The program's tagged log: debug lines, notes, failures and caught errors. */
public final class n0_2 {
    private n0_2() {
    }

    /** A debug line. */
    public static void debug(Object message, String tag) {
        Log.d(tag, String.valueOf(message));
    }

    /** A note on progress or outcome. */
    public static void info(String message, String tag) {
        Log.i(tag, message);
    }

    /** A failure that the caller recovers from. */
    public static void warn(String message, String tag) {
        Log.w(tag, message);
    }

    /** A caught error, with its stack trace. */
    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
