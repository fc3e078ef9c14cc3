package com.google.android.gms.internal.mlkit_common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Streams. */
public final class J_2 {
    private J_2() {
    }

    /** Copies the rest of in to out; neither is closed. */
    public static long a(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
