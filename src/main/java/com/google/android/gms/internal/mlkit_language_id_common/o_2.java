/*
 * Builds unmodifiable lists, either as a one-element list or through a chainable Builder whose
 * build can be called more than once.
 */
package com.google.android.gms.internal.mlkit_language_id_common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Read-only lists: one holding a single element, or one filled through a builder. */
public final class o_2 {

    private o_2() {
    }

    public static <E> Builder<E> a() {
        return new Builder<>();
    }

    public static <E> List<E> b(E element) {
        return Collections.singletonList(element);
    }

    public static final class Builder<E> {
        private final ArrayList<E> items = new ArrayList<>();

        public Builder<E> add(E element) {
            items.add(element);
            return this;
        }

        public List<E> build() {
            // The items are copied before wrapping, so calling add on the builder later never
            // changes a list already built.
            return Collections.unmodifiableList(new ArrayList<>(items));
        }
    }
}
