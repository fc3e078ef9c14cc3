/*
 * A callback object whose meaning depends on type and on the object in target. With the
 * no-argument constructor it wraps a one-count CountDownLatch that any task success, failure or
 * cancel releases. As an OkHttp Callback with a DownloadRecord target, it streams the response
 * body into the record's file, tracks bytes, and posts state changes to the main handler. Download
 * lifecycle callbacks either forward to a nested Relay (type 6) or, with a DownloadManager2
 * target, persist progress and post work to the manager's scheduler. It also handles swipe-dismiss
 * and window-inset callbacks for views.
 */
package app.task3;

import android.content.ContentValues;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import actions.ViewAction;
import com.google.android.material.behavior.SwipeDismissDirection;
import download.db.DownloadDatabaseHelper;
import app.download2.CallbackRunnable;
import app.download2.DownloadManager2;
import download.DownloadRecord;
import app.download2.ProgressRunnable;
import download.StatusMessages;
import app.download2.TaskCompletionRunnable;
import app.download2.TaskStateRunnable;
import app.download2.TaskStatusSetter;
import files.FileSupport;
import handler.WorkHandler;

import com.google.android.gms.internal.mlkit_common.m4;
import com.google.android.gms.internal.mlkit_translate.d8;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.tencent.bugly.proguard.N_2;
import com.galletia.zsread.widget.MyCollapsingToolbarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class Relay implements ActionAdapterFactory, StartScrollBlock, ActivityCallback, OnApplyWindowInsetsListener, Callback, ViewAction {
    public final int type;
    /**
     * Holds a latch, DownloadRecord, d8, DownloadManager2, SwipeDismissBehavior or layout,
     * depending on the constructor and type. Each method casts it without checking.
     */
    public Object target;

    /**
     * Leaves target null, so target must be set before any callback that casts it.
     */
    public Relay(int i) {
        this.type = i;
    }

    @Override // tasks.StartScrollBlock
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    public Relay(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        DownloadRecord downloadRecord = (DownloadRecord) this.target;
        long j = downloadRecord.id;
        String message = iOException != null ? iOException.toString() : (String) StatusMessages.MESSAGES.get(2);
        if (downloadRecord.listener != null) {
            DownloadRecord.mainHandler.post(new ProgressRunnable(downloadRecord, j, -1, 2, message));
        }
    }

    /**
     * The latch starts at one, so the first success, failure or cancel releases every waiting
     * thread, and later countdowns change nothing.
     */
    public Relay() {
        this.type = 0;
        this.target = new CountDownLatch(1);
    }

    @Override // tasks.ActivityCallback
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    public void onFinished(long j, long j2, long j3) {
        switch (this.type) {
            case 6:
                d8 queue = (d8) this.target;
                Relay relay = (Relay) queue.a;
                if (relay != null) {
                    relay.onFinished(j, j2, j3);
                }
                queue.k();
                return;
            default:
                // Non-6 types treat target as a DownloadManager2 whose scheduler Relay holds a
                // WorkHandler. The event is posted there rather than handled on the calling
                // thread.
                Relay scheduler = ((DownloadManager2) this.target).scheduler;
                ((WorkHandler) scheduler.target).post(new TaskCompletionRunnable(this, j, j3, j2));
                return;
        }
    }

    @Override // actions.ViewAction
    public boolean apply(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        // Layout direction 1 is right-to-left. Direction 0 in RTL, or direction 1 in LTR, moves
        // the view left by its width; any other combination moves it right. For example, width
        // 300, direction 0 and LTR give an offset of +300.
        boolean z = view.getLayoutDirection() == 1;
        int i = SwipeDismissDirection.of(swipeDismissBehavior);
        if ((i == 0 && z) || (i == 1 && !z)) {
            view.offsetLeftAndRight(-view.getWidth());
        } else {
            view.offsetLeftAndRight(view.getWidth());
        }
        view.setAlpha(0.0f);
        SwipeDismissBehavior.OnDismissListener clickListener = swipeDismissBehavior.getListener();
        if (clickListener != null) {
            clickListener.onDismiss(view);
        }
        return true;
    }

    public void onError(int i, int i2, long j, String str) {
        switch (this.type) {
            case 6:
                d8 queue = (d8) this.target;
                Relay relay = (Relay) queue.a;
                if (relay != null) {
                    relay.onError(i, i2, j, str);
                }
                // After forwarding, the matching record gets stopped set, which is the flag the
                // onResponse read loop checks between chunks. Its listener is then posted code 1
                // with current and total bytes, and the record is removed from the c collection.
                DownloadRecord record = queue.e(j);
                if (record != null) {
                    record.stopped = true;
                    long j2 = record.id;
                    long j3 = record.currentBytes;
                    long j4 = record.totalBytes;
                    if (record.listener != null) {
                        DownloadRecord.mainHandler.post(new CallbackRunnable(record, j2, j3, j4, 1));
                    }
                    ((ConcurrentLinkedQueue) queue.c).remove(record);
                }
                queue.k();
                return;
            default:
                m4.b("DownloadManager", "httpStatus = " + i + ", errorCode = " + i2 + ", msg = " + str);
                // Non-6 types post a TaskStatusSetter carrying the id and error code to the
                // scheduler's handler.
                Relay scheduler = ((DownloadManager2) this.target).scheduler;
                ((WorkHandler) scheduler.target).post(new TaskStatusSetter(this, j, i2));
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat a0_2) {
        // Type 4 returns the insets untouched; any other type returns them with system window
        // insets consumed.
        switch (this.type) {
            case 4:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WindowInsetsCompat appBarInsets = appBarLayout.getFitsSystemWindows() ? a0_2 : null;
                return a0_2;
            default:
                MyCollapsingToolbarLayout myCollapsingToolbarLayout = (MyCollapsingToolbarLayout) this.target;
                WindowInsetsCompat toolbarInsets = myCollapsingToolbarLayout.getFitsSystemWindows() ? a0_2 : null;
                return a0_2.consumeSystemWindowInsets();
        }
    }

    public void onStopped(long j, long j2, long j3) {
        switch (this.type) {
            case 6:
                d8 queue = (d8) this.target;
                Relay relay = (Relay) queue.a;
                if (relay != null) {
                    relay.onStopped(j, j2, j3);
                }
                // Unlike onError, a stopped record is only removed from the c collection; no stop
                // flag is set and no callback is posted here.
                DownloadRecord record = queue.e(j);
                if (record != null) {
                    ((ConcurrentLinkedQueue) queue.c).remove(record);
                }
                queue.k();
                return;
            default:
                Relay scheduler = ((DownloadManager2) this.target).scheduler;
                ((WorkHandler) scheduler.target).post(new TaskStateRunnable(this, j, j2, j3, 1));
                return;
        }
    }

    public void onProgress(long j, long j2, long j3) {
        switch (this.type) {
            case 6:
                // Type 6 only forwards progress to the nested Relay; nothing is persisted.
                Relay relay = (Relay) ((d8) this.target).a;
                if (relay != null) {
                    relay.onProgress(j, j2, j3);
                    return;
                }
                return;
            default:
                // Persists the progress row before posting. Status is 2 while downloaded bytes are
                // below total and 5 once they reach it, so 500 of 2000 writes 2 and 2000 of 2000
                // writes 5. error_code is reset to 0 and the modify time is set to now.
                DownloadManager2 downloadManager2 = (DownloadManager2) this.target;
                ContentValues contentValues = new ContentValues();
                contentValues.put("_id", Long.valueOf(j));
                contentValues.put("downloaded_bytes", Long.valueOf(j2));
                contentValues.put("total_bytes", Long.valueOf(j3));
                contentValues.put("task_modify_time", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("error_code", (Integer) 0);
                contentValues.put("task_status", Integer.valueOf(j2 < j3 ? 2 : 5));
                DownloadDatabaseHelper downloadDatabaseHelper = downloadManager2.database;
                downloadDatabaseHelper.getClass();
                long asLong = contentValues.getAsLong("_id");
                // Only positive ids update a row, and the write holds the helper's lock so
                // concurrent progress writes through this path run one at a time.
                if (asLong > 0) {
                    synchronized (downloadDatabaseHelper.lock) {
                        downloadDatabaseHelper.getWritableDatabase().update("downloads", contentValues, "_id=?", new String[]{String.valueOf(asLong)});
                    }
                }
                // The post happens even when the id was not positive and nothing was written.
                Relay scheduler = downloadManager2.scheduler;
                ((WorkHandler) scheduler.target).post(new N_2(1, j, this));
                return;
        }
    }

    public void onStarted(long j, long j2, long j3) {
        switch (this.type) {
            case 6:
                // Type 6 only forwards the start event to the nested Relay when one is set.
                Relay relay = (Relay) ((d8) this.target).a;
                if (relay != null) {
                    relay.onStarted(j, j2, j3);
                    return;
                }
                return;
            default:
                Relay scheduler = ((DownloadManager2) this.target).scheduler;
                ((WorkHandler) scheduler.target).post(new TaskStateRunnable(this, j, j2, j3, 0));
                return;
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        // A null response is ignored without any callback.
        if (response == null) {
            return;
        }
        // Any status of 300 or more, redirects included, is reported as status 2 with the HTTP
        // code and default message. The body is then closed without being read.
        if (response.code() >= 300) {
            DownloadRecord downloadRecord = (DownloadRecord) this.target;
            long j = downloadRecord.id;
            int code = response.code();
            String str = (String) StatusMessages.MESSAGES.get(2);
            if (downloadRecord.listener != null) {
                DownloadRecord.mainHandler.post(new ProgressRunnable(downloadRecord, j, code, 2, str));
            }
            if (response.body() != null) {
                response.body().close();
                return;
            }
            return;
        }
        // Expected total is the remaining length plus bytes already written, floored at 0: resume
        // 500 with 1500 left gives 2000; unknown length -1 gives 0 at any resume position.
        long contentLength = response.body().contentLength();
        long max = contentLength < 0 ? 0L : Math.max(0L, contentLength + ((DownloadRecord) this.target).resumePosition);
        // The running byte count starts at the resume position, so reported progress and the
        // stored offset cover the whole file, not just this response.
        long j2 = ((DownloadRecord) this.target).resumePosition;
        InputStream byteStream = response.body().byteStream();
        FileOutputStream fileOutputStream = null;
        try {
            DownloadRecord downloadRecord3 = (DownloadRecord) this.target;
            long j3 = downloadRecord3.id;
            if (downloadRecord3.listener != null) {
                // Posts code 0 with the starting position and expected total before any bytes are
                // written.
                DownloadRecord.mainHandler.post(new CallbackRunnable(downloadRecord3, j3, j2, max, 0));
            }
            File file = new File(((DownloadRecord) this.target).filePath);
            if (!file.exists()) {
                FileSupport.createFile(file.getAbsolutePath());
            }
            // The options' append flag decides whether writing continues after the existing file
            // contents or truncates the file.
            fileOutputStream = new FileOutputStream(file, ((DownloadRecord) this.target).options.append);
            byte[] bArr = new byte[4096];
            while (true) {
                // The interrupt and stopped flags are checked before each 4096-byte read, so a
                // stop takes effect within one chunk.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                } else if (((DownloadRecord) this.target).stopped) {
                    break;
                } else {
                    int read = byteStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j2 += read;
                    fileOutputStream.write(bArr, 0, read);
                    DownloadRecord downloadRecord5 = (DownloadRecord) this.target;
                    // With no known length (max 0), the total follows the bytes written so far;
                    // for example, after 8192 bytes the total is 8192.
                    downloadRecord5.totalBytes = max <= 0 ? j2 : max;
                    downloadRecord5.currentBytes = j2;
                    // Advancing resumePosition with each chunk lets a later request continue from
                    // the last byte written.
                    downloadRecord5.resumePosition = j2;
                    // Report progress at most every 100 ms
                    if (System.currentTimeMillis() - ((DownloadRecord) this.target).lastNotifyTime >= 100) {
                        DownloadRecord downloadRecord6 = (DownloadRecord) this.target;
                        Relay listener = downloadRecord6.listener;
                        if (listener != null) {
                            listener.onProgress(downloadRecord6.id, j2, downloadRecord6.totalBytes);
                        }
                        ((DownloadRecord) this.target).lastNotifyTime = System.currentTimeMillis();
                    }
                }
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            DownloadRecord downloadRecord7 = (DownloadRecord) this.target;
            long j4 = downloadRecord7.id;
            int code2 = response.code();
            String message = e.getMessage();
            if (downloadRecord7.listener != null) {
                DownloadRecord.mainHandler.post(new ProgressRunnable(downloadRecord7, j4, code2, 3, message));
            }
            e.printStackTrace();
        } finally {
            try {
                if (response.body() != null) {
                    response.body().close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            DownloadRecord downloadRecord8 = (DownloadRecord) this.target;
            long j5 = downloadRecord8.id;
            long j6 = downloadRecord8.totalBytes;
            if (downloadRecord8.listener != null) {
                DownloadRecord.mainHandler.post(new CallbackRunnable(downloadRecord8, j5, j2, j6, 2));
            }
        }
    }

    @Override // tasks.ActionAdapterFactory
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }
}
