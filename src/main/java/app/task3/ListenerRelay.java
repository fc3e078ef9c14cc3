/*
 * Adapts a completed Task to one listener, with the behaviour fixed by the constructor that sets
 * kind. Kind 0 forwards cancellation, kind 1 forwards completion, and kinds 2 and 3 check the
 * task's state before dispatching. Kind 4 runs a ResultMapper and chains the task it returns into
 * a target ErrorResult. Listener calls run on the supplied executor, not on the thread that
 * completed the task. The onSuccess, onFailure and onCanceled methods settle target as an
 * ErrorResult, so they serve kind 4 relays, whose chained task reports back through them.
 */
package app.task3;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.RuntimeExecutionException;

import dispatch.TaskDispatchRunnable;

public final class ListenerRelay implements TaskObserver, ActionAdapterFactory, StartScrollBlock, ActivityCallback {
    public final int kind;
    /**
     * For kinds 0 to 3 this is a private monitor guarding the call into target. For kind 4 it
     * holds the ResultMapper instead and is never locked.
     */
    public final Object lock;
    public final Executor executor;
    public final Object target;

    @Override // tasks.ActivityCallback
    public void onCanceled() {
        ((ErrorResult) this.target).cancel();
    }

    @Override // app.task3.TaskObserver
    public final void onComplete(Task task) {
        switch (this.kind) {
            // Kind 0 reacts only to a canceled task; a task that ends any other way produces no
            // call.
            case 0:
                if (task.isCanceled()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(() -> {
                        synchronized (this.lock) {
                            ((ActivityCallback) this.target).onCanceled();
                        }
                    });
                    return;
                }
                return;
            case 1:
                synchronized (this.lock) {
                }
                this.executor.execute(new TaskDispatchRunnable(this, task, false, 28));
                return;
            case 2:
                // Skips canceled tasks and tasks whose hasResult flag is set, so only the
                // remaining outcomes reach the dispatched runnable.
                if (task.isCanceled() || ((ErrorResult) task).hasResult) {
                    return;
                }
                synchronized (this.lock) {
                }
                this.executor.execute(new TaskDispatchRunnable(this, task, false, 29));
                return;
            case 3:
                // Success is delivered only when the task is neither canceled nor carries an
                // exception, and the result is read on the executor thread.
                if (!task.isCanceled() && task.getException() == null) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(() -> {
                        synchronized (this.lock) {
                            ((ActionAdapterFactory) this.target).onSuccess(task.getResult());
                        }
                    });
                    return;
                }
                return;
            default:
                this.executor.execute(() -> {
                    Task then;
                    try {
                        // Mapper errors are mapped onto target. A RuntimeExecutionException is
                        // unwrapped to its cause when that cause is an Exception, a
                        // CancellationException cancels target, and anything else fails it.
                        then = ((ResultMapper) this.lock).then(task.getResult());
                    } catch (RuntimeExecutionException e) {
                        onFailure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                        return;
                    } catch (CancellationException unused) {
                        onCanceled();
                        return;
                    } catch (Exception e2) {
                        onFailure(e2);
                        return;
                    }
                    // A mapper that returns null fails target with a NullPointerException rather
                    // than leaving it pending.
                    if (then == null) {
                        onFailure(new NullPointerException("Continuation returned null"));
                        return;
                    }
                    // The returned task's outcome is relayed into target on the main executor.
                    then.addOnFailureListener(TaskExecutors.MAIN_EXECUTOR, this);
                    then.addOnSuccessListener(TaskExecutors.MAIN_EXECUTOR, this);
                    ErrorResult errorResult = (ErrorResult) then;
                    // Cancellation of the returned task reaches this relay's onCanceled through a
                    // kind 0 relay on the main executor, which then cancels target.
                    errorResult.listeners.add(new ListenerRelay((Executor) TaskExecutors.MAIN_EXECUTOR, (ActivityCallback) this));
                    errorResult.notifyIfComplete();
                });
                return;
        }
    }

    @Override // tasks.StartScrollBlock
    public void onFailure(Exception exc) {
        ((ErrorResult) this.target).setException(exc);
    }

    public ListenerRelay(Executor executor, ActivityCallback activityCallback) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.target = activityCallback;
    }

    public ListenerRelay(Executor executor, ResultMapper resultMapper, ErrorResult errorResult) {
        this.kind = 4;
        this.executor = executor;
        this.lock = resultMapper;
        this.target = errorResult;
    }

    @Override // tasks.ActionAdapterFactory
    public void onSuccess(Object obj) {
        ((ErrorResult) this.target).setResult(obj);
    }

    public ListenerRelay(Executor executor, StartScrollBlock startScrollBlock) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.target = startScrollBlock;
    }

    public ListenerRelay(Executor executor, ActionAdapterFactory actionAdapterFactory) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = actionAdapterFactory;
    }

    public ListenerRelay(Executor executor, OnCompleteListener onCompleteListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = onCompleteListener;
    }
}
