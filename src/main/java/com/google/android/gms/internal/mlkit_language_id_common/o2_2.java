/*
 * Collects every remaining byte of an input stream into one array through Kotlin's readBytes.
 */
package com.google.android.gms.internal.mlkit_language_id_common;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

/** Reads a stream to its end. */
public final class o2_2 {

    private o2_2() {
    }

    /**
     * The caller still owns the stream and must close it.
     */
    public static byte[] b(InputStream stream) throws IOException {
        return ByteStreamsKt.readBytes(stream);
    }
}
