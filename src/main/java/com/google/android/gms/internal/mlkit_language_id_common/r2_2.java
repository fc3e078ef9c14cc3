/*
 * Reads all of a reader or an input stream into one String, decoding streams as UTF-8 through
 * Kotlin's readText.
 */
package com.google.android.gms.internal.mlkit_language_id_common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import kotlin.io.TextStreamsKt;

/** Reads a whole text, UTF-8 for streams. */
public final class r2_2 {

    private r2_2() {
    }

    public static String a(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }

    public static String a(InputStream stream) throws IOException {
        // InputStreamReader turns byte sequences that are not valid UTF-8 into replacement
        // characters instead of failing.
        return a(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }
}
