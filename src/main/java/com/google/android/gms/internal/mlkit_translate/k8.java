/*
 * Holds one name string in an immutable object that is made through the static a(name) and read
 * back through a().
 */
package com.google.android.gms.internal.mlkit_translate;

/** Names one stored identifier. */
public final class k8 {
    private final String name;

    private k8(String name) {
        this.name = name;
    }

    public static k8 a(String name) {
        return new k8(name);
    }

    public String a() {
        return name;
    }
}
