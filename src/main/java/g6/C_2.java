package g6;

import kotlin.Unit;

/**
 * Unit under the name that Java callers return it by (as runtime.KotlinUnit).
 */
public final class C_2 {
    public static final Unit a = Unit.INSTANCE;

    private C_2() {
    }
}
