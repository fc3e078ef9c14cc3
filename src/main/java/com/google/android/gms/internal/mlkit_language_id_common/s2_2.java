/*
 * Wraps a value in a Play services Task that has already succeeded, so a ready value can go where
 * a Task is expected.
 */
package com.google.android.gms.internal.mlkit_language_id_common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Tasks that are already complete. */
public final class s2_2 {

    private s2_2() {
    }

    public static <T> Task<T> c(T result) {
        return Tasks.forResult(result);
    }
}
