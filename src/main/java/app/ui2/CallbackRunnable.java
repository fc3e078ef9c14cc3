/*
 * A Runnable that invokes a NoArgFunction when run. Every kind, including unknown ones through the
 * default branch, invokes the task exactly once. Kind 3 is the only one with extra work: it first
 * turns off the cloud-sync alert flag through SPSaveUId and then invokes the task.
 */
package app.ui2;

import com.galletia.zsread.config.sp.SPSaveUId;
import com.galletia.zsread.modules.book.CustomBackTextColorActivity;
import com.galletia.zsread.modules.browser.BrowserActivity;

import functions.NoArgFunction;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final NoArgFunction task;

    public CallbackRunnable(int i, NoArgFunction noArgFunction) {
        this.kind = i;
        this.task = noArgFunction;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.task.invoke();
                return;
            case 1:
                // Kinds 1 and 2 are the confirmed delete of a colour and the confirmed download.
                this.task.invoke();
                return;
            case 2:
                this.task.invoke();
                return;
            case 3:
                // The flag is cleared before the task runs, so the task already sees it as false.
                SPSaveUId.INSTANCE.setShowCloudSyncAlert(false);
                this.task.invoke();
                return;
            case 4:
                this.task.invoke();
                return;
            case 5:
                this.task.invoke();
                return;
            case 6:
                this.task.invoke();
                return;
            default:
                this.task.invoke();
                return;
        }
    }
}
