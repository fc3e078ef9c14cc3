/*
 * IllegalStateException that passes its message and cause straight to the superclass.
 */
package app.task3;

public final class TaskStateException extends IllegalStateException {
    public static final int DEFAULT_CODE = 0;

    public TaskStateException(String str, Throwable th) {
        super(str, th);
    }
}
