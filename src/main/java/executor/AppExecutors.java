package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors. diskIo runs database and file work one task at a time, in the order given.
 */
public final class AppExecutors {
    public static final Executor diskIo = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
