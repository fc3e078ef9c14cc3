package runtime;

import kotlin.Unit;

/**
 * Unit under the name that Java callers return it by: the value of a function with no result.
 */
public final class KotlinUnit {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private KotlinUnit() {
    }
}
