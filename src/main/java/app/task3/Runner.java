/*
 * Runs work chosen by kind: 1 clears a View's pressed state. Any other kind runs a DismissAction's
 * doInBackground on the current thread, then posts the result to the main-thread handler, where
 * DispatchRunnable kind 4 passes it to onPostExecute.
 */
package app.task3;

import async.DismissAction;
import common.MainThread;
import android.view.View;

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
            case 1:
                ((View) this.payload).setPressed(false);
                return;
            default:
                DismissAction dismissAction = (DismissAction) this.payload;
                Object result = dismissAction.doInBackground(dismissAction.input);
                MainThread.HANDLER.post(new DispatchRunnable(this, result, 4));
                return;
        }
    }
}
