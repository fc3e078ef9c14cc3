package com.google.android.gms.internal.mlkit_translate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Read-only lists over arrays. */
public final class G7 {

    private G7() {
    }

    /** The first size elements of contents, as a read-only list. */
    public static List<Object> i(int size, Object[] contents) {
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(contents, size)));
    }
}
