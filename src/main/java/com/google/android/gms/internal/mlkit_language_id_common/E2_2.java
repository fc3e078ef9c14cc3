package com.google.android.gms.internal.mlkit_language_id_common;

import java.util.LinkedHashSet;
import java.util.List;

/** A file name filter: two name sets, a list of extra names, and the accept test. */
public abstract class E2_2 {

    public abstract LinkedHashSet<String> a();

    public abstract List<String> b();

    public abstract LinkedHashSet<String> c();

    public abstract boolean d(String fileName);
}
