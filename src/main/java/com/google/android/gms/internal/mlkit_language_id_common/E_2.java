package com.google.android.gms.internal.mlkit_language_id_common;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/** Comparison helpers: null-safe compare of two values, and a comparator over several keys. */
public final class E_2 {

    private E_2() {
    }

    /** Orders by the first selector, ties broken by the next ones; nulls sort first. */
    @SafeVarargs
    public static <T> Comparator<T> a(Function1<? super T, ?>... selectors) {
        return (left, right) -> {
            for (Function1<? super T, ?> selector : selectors) {
                int result = b((Comparable<?>) selector.invoke(left), (Comparable<?>) selector.invoke(right));
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        };
    }

    /** Compares two values with null less than any value. */
    public static int b(Comparable<?> left, Comparable<?> right) {
        return ComparisonsKt.compareValues(left, right);
    }
}
