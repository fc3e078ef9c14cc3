package app.task3;

import async.DismissAction;
import common.MainThread;
import views.ProgressAnimator;

/**
 * Action is chosen by kind; payload must be of the type that kind casts to.
 */
public final class Runner implements Runnable {
    public final int kind;
    public final Object payload;

    public Runner(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Runs under the relay's lock, which onComplete waits on before scheduling.
                synchronized (((ListenerRelay) this.payload).lock) {
                    ((ActivityCallback) ((ListenerRelay) this.payload).target).onCanceled();
                }
                return;
            case 1:
                ((ProgressAnimator) this.payload).setPressed(false);
                return;
            default:
                DismissAction dismissAction = (DismissAction) this.payload;
                // Work runs on this thread; the result is delivered through MainThread.HANDLER.
                Object result = dismissAction.doInBackground(dismissAction.input);
                MainThread.HANDLER.post(new DispatchRunnable(this, result, 4));
                return;
        }
    }
}
