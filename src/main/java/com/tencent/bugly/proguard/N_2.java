package com.tencent.bugly.proguard;

import app.download2.DownloadManager2;
import app.task3.DispatchRunnable;
import app.task3.Relay;

import model.DownloadTask;

/**
 * Posted to the download work thread after a progress write: reads the task back and hands it to
 * the manager's listeners' onProgress on the main thread.
 */
public final class N_2 implements Runnable {
    public final int kind;
    public final long taskId;
    public final Relay relay;

    public N_2(int kind, long taskId, Relay relay) {
        this.kind = kind;
        this.taskId = taskId;
        this.relay = relay;
    }

    @Override
    public void run() {
        DownloadManager2 manager = (DownloadManager2) relay.target;
        DownloadTask task = manager.database.queryById(taskId);
        if (task != null) {
            manager.mainHandler.post(new DispatchRunnable(manager, task, 3));
        }
    }
}
