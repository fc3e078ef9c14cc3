package common;

import java.util.Objects;

/**
 * Equality of two values, either of which may be null.
 */
public final class ImportBookDuplicate {
    private ImportBookDuplicate() {
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
