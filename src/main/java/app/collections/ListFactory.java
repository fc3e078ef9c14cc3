package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists built from arrays: a read-only list, or a new ArrayList the caller may change.
 */
public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    public static <T> ArrayList<T> arrayListOf(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> mutableListOf(T[] elements) {
        return arrayListOf(elements);
    }

    /** The last index of list, -1 when it is empty. */
    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }
}
