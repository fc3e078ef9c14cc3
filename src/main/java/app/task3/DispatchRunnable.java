/*
 * Delivers one event chosen by kind. Kinds 2 and 3 fan a payload out to every listener of a
 * DownloadManager2, as a status update or as progress. Any other kind hands a background result
 * back to the DismissAction held by a Runner, which posts kind 4 to the main thread after
 * doInBackground.
 */
package app.task3;

import async.DismissAction;
import app.download2.DownloadListener;
import app.download2.DownloadManager2;
import model.DownloadTask;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DispatchRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during dispatch do not disturb this loop.
                Iterator<DownloadListener> it = ((CopyOnWriteArrayList<DownloadListener>) ((DownloadManager2) this.owner).listeners).iterator();
                while (it.hasNext()) {
                    it.next().onUpdateStatus(this.payload);
                }
                return;
            case 3:
                Iterator<DownloadListener> it2 = ((CopyOnWriteArrayList<DownloadListener>) ((DownloadManager2) this.owner).listeners).iterator();
                while (it2.hasNext()) {
                    it2.next().onProgress((DownloadTask) this.payload);
                }
                return;
            case 4:
            // Here owner must be a Runner whose payload is a DismissAction; any other owner fails
            // the cast.
            default:
                ((DismissAction) ((Runner) this.owner).payload).onPostExecute(this.payload);
                return;
        }
    }
}
