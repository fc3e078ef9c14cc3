package app.task3;

import java.util.concurrent.Executor;

import dispatch.TaskDispatchRunnable;

/**
 * Adapts task completion to one callback. Constructor fixes kind: 0 ActivityCallback, 1
 * OnCompleteListener, 2 StartScrollBlock, 3 ActionAdapterFactory, 4 ResultMapper.
 */
public final class ListenerRelay implements TaskObserver, ActionAdapterFactory, StartScrollBlock, ActivityCallback {
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object target;

    /**
     * These three forward a chained task's outcome into target when a kind 4 relay is registered
     * on the mapper's returned task.
     */
    @Override // tasks.ActivityCallback
    public void onCanceled() {
        ((ErrorResult) this.target).cancel();
    }

    @Override // app.task3.TaskObserver
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                if (((ErrorResult) task).hasResult) {
                    // Empty synchronized block waits for any callback still running under lock
                    // before scheduling another.
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new Runner(this, 0));
                    return;
                }
                return;
            case 1:
                synchronized (this.lock) {
                }
                this.executor.execute(new TaskDispatchRunnable(this, task, false, 28));
                return;
            case 2:
                // The StartScrollBlock callback is skipped for cancelled tasks and for tasks
                // holding a result.
                if (task.isCanceled() || ((ErrorResult) task).hasResult) {
                    return;
                }
                synchronized (this.lock) {
                }
                this.executor.execute(new TaskDispatchRunnable(this, task, false, 29));
                return;
            case 3:
                if (task.isCanceled()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new DispatchRunnable(this, task, 0));
                    return;
                }
                return;
            default:
                // Kind 4 always dispatches; the mapper's outcome decides how target completes.
                this.executor.execute(new DispatchRunnable(this, task, 1));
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
        // In kind 4, lock holds the ResultMapper and target the task to complete; DispatchRunnable
        // casts both back.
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
