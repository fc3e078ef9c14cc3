/*
 * Bridges a completed task to a pending ErrorResult. onComplete hands the task and this forwarder
 * to a TaskDispatchRunnable on the executor, choosing code 26 for mode 0 and 27 otherwise. The
 * success, failure and cancel callbacks settle the held ErrorResult with a result, an exception or
 * a cancellation.
 */
package app.task3;

import java.util.concurrent.Executor;

import dispatch.TaskDispatchRunnable;

public final class TaskForwarder implements TaskObserver, ActionAdapterFactory, StartScrollBlock, ActivityCallback {
    public final int mode;
    public final Executor executor;
    public final TaskContinuation continuation;
    public final ErrorResult task;

    @Override // tasks.ActivityCallback
    public void onCanceled() {
        this.task.cancel();
    }

    @Override // app.task3.TaskObserver
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                this.executor.execute(new TaskDispatchRunnable(this, task, false, 26));
                return;
            default:
                this.executor.execute(new TaskDispatchRunnable(this, task, false, 27));
                return;
        }
    }

    @Override // tasks.StartScrollBlock
    public void onFailure(Exception exc) {
        this.task.setException(exc);
    }

    public TaskForwarder(Executor executor, TaskContinuation taskContinuation, ErrorResult errorResult, int i) {
        this.mode = i;
        this.executor = executor;
        this.continuation = taskContinuation;
        this.task = errorResult;
    }

    @Override // tasks.ActionAdapterFactory
    public void onSuccess(Object obj) {
        this.task.setResult(obj);
    }
}
