/*
 * Pairs an attribute name with its value so they can be passed as a java.nio FileAttribute when a
 * file is created.
 */
package com.google.android.gms.internal.mlkit_translate;

import java.nio.file.attribute.FileAttribute;

/** A file attribute: a name and its value. */
public final class q_2 implements FileAttribute<Object> {
    private final String name;
    private final Object value;

    /**
     * Neither argument is checked for null.
     */
    public q_2(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Object value() {
        return value;
    }
}
