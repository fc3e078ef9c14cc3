/*
 * Abstract contract of an asynchronous result. Listener registration and continuations each return
 * an ErrorResult, and getResult, getException, isCanceled and isComplete expose the final state.
 * ListenerRelay and TaskForwarder adapt completed tasks to listeners.
 */
package app.task3;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract ErrorResult addOnCompleteListener(OnCompleteListener onCompleteListener);
    public abstract ErrorResult addOnSuccessListener(Executor executor, StartScrollBlock startScrollBlock);
    public abstract ErrorResult addOnFailureListener(Executor executor, ActionAdapterFactory actionAdapterFactory);
    public abstract ErrorResult continueWith(Executor executor, TaskContinuation taskContinuation);
    public abstract ErrorResult continueWithTask(Executor executor, TaskContinuation taskContinuation);
    public abstract Object getResult();
    public abstract Exception getException();
    public abstract boolean isCanceled();
    public abstract boolean isComplete();
}
