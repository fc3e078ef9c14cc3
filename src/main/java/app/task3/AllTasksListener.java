/*
 * Aggregates the outcomes of a fixed number of tasks into one ErrorResult. Each success, failure
 * or cancel callback increments its counter under the shared lock and then checks the total. The
 * combined task is completed at the moment the sum of the three counters equals totalCount.
 */
package app.task3;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener implements ActionAdapterFactory, StartScrollBlock, ActivityCallback {
    public int cancelCount;
    public boolean cancelled;
    public Exception exception;
    public int failureCount;
    public final Object lock;
    public int successCount;
    public final int totalCount;
    public final ErrorResult task;

    public AllTasksListener(int i, ErrorResult errorResult) {
        this.lock = new Object();
        this.totalCount = i;
        this.task = errorResult;
    }

    @Override // tasks.ActivityCallback
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.cancelled = true;
            checkCompletion();
        }
    }

    /**
     * Callers must hold lock, as the three callbacks do. A failure outranks cancellation, which
     * outranks success. For example, with totalCount 3, one failure and two successes give an
     * ExecutionException reading "1 out of 3 underlying tasks failed".
     */
    public final void checkCompletion() {
        int i = this.successCount + this.failureCount + this.cancelCount;
        int i2 = this.totalCount;
        if (i == i2) {
            Exception exc = this.exception;
            ErrorResult errorResult = this.task;
            if (exc != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.failureCount);
                sb.append(" out of ");
                sb.append(i2);
                sb.append(" underlying tasks failed");
                errorResult.setException(new ExecutionException(sb.toString(), this.exception));
            } else if (this.cancelled) {
                errorResult.cancel();
            } else {
                errorResult.setResult(null);
            }
        }
    }

    @Override // tasks.StartScrollBlock
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            // Only the latest exception is kept, so the cause reported at completion is the last
            // failure to arrive.
            this.exception = exc;
            checkCompletion();
        }
    }

    @Override // tasks.ActionAdapterFactory
    public final void onSuccess(Object obj) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }
}
