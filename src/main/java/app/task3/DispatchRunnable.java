package app.task3;

import android.database.Cursor;

import app.anim.TokenRefreshState;
import async.DismissAction;
import dialog.MainExecutor;
import app.download2.DownloadListener;
import app.download2.DownloadManager2;
import app.media2.ImageBucket;
import model.DownloadTask;
import popup.PopupList;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Action depends on kind; owner and payload must be of the types that kind casts to.
 */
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
            case 0:
                // The callback runs while holding the relay's lock.
                synchronized (((ListenerRelay) this.owner).lock) {
                    ((ActionAdapterFactory) ((ListenerRelay) this.owner).target).onSuccess(((Task) this.payload).getResult());
                }
                return;
            case 1:
                ListenerRelay listenerRelay = (ListenerRelay) this.owner;
                Task then;
                try {
                    then = ((ResultMapper) listenerRelay.lock).then(((Task) this.payload).getResult());
                } catch (ChapterLayout e) {
                    if (e.getCause() instanceof Exception) {
                        listenerRelay.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        listenerRelay.onFailure(e);
                        return;
                    }
                } catch (CancellationException unused) {
                    listenerRelay.onCanceled();
                    return;
                } catch (Exception e2) {
                    listenerRelay.onFailure(e2);
                    return;
                }
                // A null result from the mapper fails the chain rather than leaving it pending.
                if (then == null) {
                    listenerRelay.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    MainExecutor mainExecutor = TaskExecutors.MAIN_EXECUTOR;
                    // The returned task's outcome is relayed into the relay's target on the main
                    // executor.
                    then.addOnFailureListener(mainExecutor, listenerRelay);
                    then.addOnSuccessListener(mainExecutor, listenerRelay);
                    ErrorResult errorResult = (ErrorResult) then;
                    // Added straight to listeners rather than through an addOn method;
                    // notifyIfComplete runs after the add.
                    errorResult.listeners.add(new ListenerRelay((Executor) mainExecutor, (ActivityCallback) listenerRelay));
                    errorResult.notifyIfComplete();
                }
                return;
            case 2:
                // CopyOnWriteArrayList iterates a snapshot, so listeners may be added or removed
                // during the loop.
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
                ((DismissAction) ((Runner) this.owner).payload).onPostExecute(this.payload);
                return;
            default:
                MatisseActivity matisseActivity = (MatisseActivity) this.owner;
                Cursor cursor = (Cursor) this.payload;
                // The cursor is moved to the selected position before the bucket is read from it;
                // the popup is set to the same index.
                cursor.moveToPosition(matisseActivity.a.a);
                TokenRefreshState tokenRefreshState = matisseActivity.d;
                int i = matisseActivity.a.a;
                ((PopupList) tokenRefreshState.popup).setSelection(i);
                tokenRefreshState.select(matisseActivity, i);
                ImageBucket fromCursor = ImageBucket.fromCursor(cursor);
                fromCursor.isUnknownBucket();
                matisseActivity.k(fromCursor);
                return;
        }
    }
}
