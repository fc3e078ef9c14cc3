/*
 * Holds one ErrorResult created with each instance; Starter completes it and TaskCompletionSource
 * listens on it.
 */
package app.task3;

public final class TaskOwner extends BookFingerprint {
    public final ErrorResult task = new ErrorResult();
}
