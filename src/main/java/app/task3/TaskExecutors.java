/*
 * Shared executors created once at class load: one for IO work and one for the main thread.
 */
package app.task3;

import dialog.MainExecutor;
import io.IoExecutor;

public abstract class TaskExecutors {
    public static final IoExecutor IO_EXECUTOR = new IoExecutor();
    public static final MainExecutor MAIN_EXECUTOR = new MainExecutor(1);
}
