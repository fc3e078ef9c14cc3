/*
 * Passes each automatic-reading message to n0_2.debug together with the fixed label
 * AutoContentWorker.
 */
package com.google.android.gms.internal.mlkit_common;

/** Log of automatic reading. */
public final class z6_2 {
    private z6_2() {
    }

    public static void a(String message) {
        n0_2.debug(message, "AutoContentWorker");
    }
}
