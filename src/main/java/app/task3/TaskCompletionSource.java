/*
 * Producer side of an ErrorResult: setResult and setException delegate to it. The TaskOwner
 * constructor also registers a listener on the owner's task on the IO executor, wrapping a type 1
 * Relay that points back at this source.
 */
package app.task3;

import checks.Checks;
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher;

public final class TaskCompletionSource {
    public final ErrorResult task;

    public TaskCompletionSource() {
        this.task = new ErrorResult();
    }

    public TaskCompletionSource(TaskOwner taskOwner) {
        this.task = new ErrorResult();
        taskOwner.task.addOnFailureListener(TaskExecutors.IO_EXECUTOR, new ReadEventDispatcher(new Relay(this, 1), 29));
    }

    public final void setException(Exception exc) {
        this.task.setException(exc);
    }

    public final void setResult(Object obj) {
        this.task.setResult(obj);
    }

    public final boolean trySetException(Exception exc) {
        ErrorResult errorResult = this.task;
        errorResult.getClass();
        Checks.checkNotNull(exc, "Exception must not be null");
        // The completed check and the writes share the task's lock, so only the first completer
        // wins and a later call returns false. Listeners are flushed after the lock is released.
        synchronized (errorResult.lock) {
            if (errorResult.completed) {
                return false;
            }
            errorResult.completed = true;
            errorResult.exception = exc;
        }
        errorResult.listeners.flush(errorResult);
        return true;
    }
}
