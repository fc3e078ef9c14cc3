package app.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Sets built from arrays (in the array's order), and membership in a char array.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> Set<T> setOf(T[] elements) {
        return Collections.unmodifiableSet(toSet(elements));
    }

    public static <T> Set<T> toSet(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    public static boolean contains(char[] array, char c) {
        for (char item : array) {
            if (item == c) {
                return true;
            }
        }
        return false;
    }
}
