/*
 * Holds the shared state of the download code: the database helper, the task queues object, a
 * main-thread Handler, a Relay wired to a WorkHandler on its own HandlerThread, the listener list,
 * the hash checker and the initialized flag. The actions and runnables in this package reach the
 * database and queues through it, and postResult is how they hand an updated task back to the main
 * looper.
 */
package app.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import handler.WorkHandler;

import app.reader.ReaderUtil;

import app.task3.DispatchRunnable;
import app.task3.Relay;

import com.google.android.gms.internal.mlkit_translate.d8;

import download.db.DownloadDatabaseHelper;

import android.os.HandlerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载Manager
 */
public final class DownloadManager2 {
    /**
     * context引用
     */
    public final Context context;
    /**
     * 数据库
     */
    public final DownloadDatabaseHelper database;
    /**
     * 队列任务
     */
    public final d8 taskQueues;
    public final Handler mainHandler;
    public final Relay scheduler;
    /**
     * The constructor does not assign this static field.
     */
    public static DownloadManager2 instance;
    /**
     * 监听器List
     */
    public final CopyOnWriteArrayList listeners;
    public final ReaderUtil hasher;
    /**
     * Starts false; ResetDownloadingTasks sets it to true so its table reset runs only once per
     * manager.
     */
    public boolean initialized;
    public final Relay callbackScheduler;

    public DownloadManager2(Context context) {
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        Relay relay = new Relay(10);
        // getLooper waits until the started thread has prepared its looper, so start must come
        // before it.
        HandlerThread thread = new HandlerThread("handler-thread");
        thread.start();
        Looper looper = thread.getLooper();
        relay.target = new WorkHandler(looper);
        this.scheduler = relay;
        this.listeners = new CopyOnWriteArrayList<>();
        this.hasher = new ReaderUtil(2);
        this.initialized = false;
        this.callbackScheduler = new Relay(this, 7);
        this.context = context;
        this.database = new DownloadDatabaseHelper(context);
        // Both queue fields get ConcurrentLinkedQueues, so the actions can iterate and remove from
        // them without an outside lock.
        d8 taskQueues = new d8();
        taskQueues.b = new ConcurrentLinkedQueue<>();
        taskQueues.c = new ConcurrentLinkedQueue<>();
        taskQueues.d = new Relay(taskQueues, 6);
        this.taskQueues = taskQueues;
    }

    /**
     * 校验文件hash
     *
     * @param md5  文件的hash
     * @param path 本地文件路径
     */
    public static boolean verifyFileHash(DownloadManager2 manager, String md5, String path) {
        // A null or empty md5 counts as a pass, so tasks without a stored hash are accepted
        // without reading the file.
        if (TextUtils.isEmpty(md5)) {
            return true;
        } else {
            File file = new File(path);
            if (TextUtils.isEmpty(md5)) {
                return false;
            } else {
                try {
                    // The file stream goes to verifyMd5; a missing file prints the stack trace and
                    // yields false.
                    return manager.hasher.verifyMd5(md5, new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    public final void postResult(Object result) {
        // Wraps the result in a DispatchRunnable posted to the main looper, so worker threads can
        // call this directly.
        Runnable task = new DispatchRunnable(this, result, 2);
        this.mainHandler.post(task);
    }
}
