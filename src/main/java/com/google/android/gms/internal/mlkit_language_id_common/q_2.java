package com.google.android.gms.internal.mlkit_language_id_common;

import java.util.Set;

import kotlin.collections.SetsKt;

/** A read-only set of the given elements, in their order. */
public final class q_2 {

    private q_2() {
    }

    public static <T> Set<T> a(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
