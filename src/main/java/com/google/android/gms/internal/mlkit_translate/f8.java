package com.google.android.gms.internal.mlkit_translate;

import android.os.SystemClock;

/** Times one operation: c() marks its start (a), b() its end (b); c, d and e collect values. */
public final class f8 {
    public long a;
    public long b;
    public final Values c = new Values();
    public final Values d = new Values();
    public final Values e = new Values();
    /** Result code, 0 when none. */
    public int f;

    public void c() {
        a = SystemClock.elapsedRealtime();
    }

    public void b() {
        b = SystemClock.elapsedRealtime();
    }

    /** A growing list of values that is frozen once reported. */
    public static final class Values {
        public boolean frozen;
        public int size;
        public Object[] contents = new Object[4];

        public void add(Object value) {
            if (frozen) {
                throw new IllegalStateException("frozen");
            }
            if (size == contents.length) {
                contents = java.util.Arrays.copyOf(contents, size * 2);
            }
            contents[size++] = value;
        }
    }
}
