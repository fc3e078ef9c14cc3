package com.google.android.gms.internal.mlkit_translate;

import app.task3.Relay;

import download.DownloadRecord;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The download manager's transfer queue: b holds the waiting records, c the running ones (at most
 * MAX_RUNNING), d is the relay every record reports to, and a the manager's relay it passes the
 * reports on to.
 */
public final class d8 {
    public static final int MAX_RUNNING = 3;
    private static final OkHttpClient client = new OkHttpClient();

    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /**
     * Queues a transfer of url into path, going on from size bytes; listener hears of it.
     */
    public void b(long id, String url, String path, long size, Relay listener) {
        this.a = listener;
        DownloadRecord record = new DownloadRecord(id, url, path, size);
        record.listener = (Relay) this.d;
        ((ConcurrentLinkedQueue) this.b).add(record);
        k();
    }

    /**
     * The running record with this id, or null.
     */
    public DownloadRecord e(long id) {
        for (Object o : (ConcurrentLinkedQueue) this.c) {
            DownloadRecord record = (DownloadRecord) o;
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /**
     * Starts waiting records while fewer than MAX_RUNNING run.
     */
    public synchronized void k() {
        ConcurrentLinkedQueue running = (ConcurrentLinkedQueue) this.c;
        ConcurrentLinkedQueue waiting = (ConcurrentLinkedQueue) this.b;
        while (running.size() < MAX_RUNNING) {
            DownloadRecord record = (DownloadRecord) waiting.poll();
            if (record == null) {
                return;
            }
            running.add(record);
            Request.Builder request = new Request.Builder().url(record.url);
            // A partly written file goes on with a range request and is appended to.
            record.options.append = record.resumePosition > 0;
            if (record.options.append) {
                request.header("Range", "bytes=" + record.resumePosition + "-");
            }
            client.newCall(request.build()).enqueue(new Relay(record, 8));
        }
    }
}
