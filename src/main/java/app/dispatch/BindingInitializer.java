package app.dispatch;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * SQLiteDatabase's hidden getThreadSession method, looked up once (ServiceProvider 0; null when
 * the platform lacks it).
 */
public final class BindingInitializer {
    public static final Lazy threadSessionMethod = LazyKt.lazy(new ServiceProvider(0));

    private BindingInitializer() {
    }
}
