package collections;

import java.util.Collections;
import java.util.List;

/**
 * The empty list under the name that Java callers take it by (as runtime.KotlinUnit for Unit).
 */
public final class EmptyListValue {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyListValue() {
    }
}
