/*
 * Receives a blob download from WebView JavaScript in pieces and hands the converted result to the
 * book loader. startChunk shows the download indicator, putChunkData appends each chunk to the
 * task's buffer, and concatChunkData converts the whole buffer; convertBlobData instead converts
 * one string at once. Tasks are looked up by id in the static tasks map, which is shared by every
 * instance. runConversion does the work off the main thread, and ChunkResultConsumer receives the
 * outcome on the main thread.
 */
package com.galletia.zsread.modules.browser.helper;

import android.webkit.JavascriptInterface;

import androidx.concurrent.futures.a_2;

import app.animation2.PermissionTask;

import com.google.android.gms.internal.mlkit_common.m4;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.modules.browser.BookLoader;
import com.galletia.zsread.modules.browser.BrowserActivity;
import com.galletia.zsread.modules.browser.DownloadVisibilityTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class BlobDownloadJsInterface {

    public static final AtomicLong idSequence = new AtomicLong(0);
    /**
     * Static, so every instance and ChunkResultConsumer see the same entries; ChunkResultConsumer
     * removes an entry after each success or failure.
     */
    public static final ConcurrentHashMap<Long, BlobChunkTask> tasks = new ConcurrentHashMap<>();

    public final BookLoader activity;

    public BlobDownloadJsInterface(BookLoader bookLoader) {
        this.activity = bookLoader;
    }

    @JavascriptInterface
    public void concatChunkData(long id) {
        ConcurrentHashMap concurrentHashMap = tasks;
        BlobChunkTask blobChunkTask = (BlobChunkTask) concurrentHashMap.get(Long.valueOf(id));
        if (blobChunkTask != null) {
            // The buffer is read but not cleared, so a second call for the same id would convert
            // the same text again.
            String data = blobChunkTask.buffer.toString();
            if (ZSConfig.isDebug()) {
                StringBuilder message = a_2.t("concatChunkData: id = ", id, ", resLen = ");
                message.append(data.length());
                m4.b("DownloadBlobFileJSInterface", message.toString());
            }
            // The task stays in the map until ChunkResultConsumer removes it, so chunks can still
            // arrive while the conversion runs.
            runConversion(blobChunkTask, data);
            return;
        }
        // An id that is not in the map ends the load at once with an empty string, and no
        // conversion starts.
        if (ZSConfig.isDebug()) {
            m4.b("DownloadBlobFileJSInterface", "concatChunkData: id = " + id + ", res empty!");
        }
        concurrentHashMap.remove(Long.valueOf(id));
        this.activity.loadBook("");
    }

    @JavascriptInterface
    public void convertBlobData(long id, String str) {
        if (ZSConfig.isDebug()) {
            m4.b("DownloadBlobFileJSInterface", "putChunkData: id = " + id + ", chunkLen = " + str.length());
        }
        // Converts this one string directly and skips the buffer; an unknown id is ignored without
        // a callback.
        BlobChunkTask blobChunkTask = (BlobChunkTask) tasks.get(Long.valueOf(id));
        if (blobChunkTask != null) {
            runConversion(blobChunkTask, str);
        }
    }

    @JavascriptInterface
    public void putChunkData(long id, String str) {
        if (ZSConfig.isDebug()) {
            m4.b("DownloadBlobFileJSInterface", "putChunkData: id = " + id + ", chunkLen = " + str.length());
        }
        // An unknown id drops the chunk without any error, so chunks must not arrive before the
        // task is in the map.
        BlobChunkTask blobChunkTask = (BlobChunkTask) tasks.get(Long.valueOf(id));
        if (blobChunkTask != null) {
            blobChunkTask.buffer.append(str);
        }
    }

    @JavascriptInterface
    public void startChunk(long id, long totalLength) {
        if (ZSConfig.isDebug()) {
            StringBuilder message = a_2.t("startChunk: id = ", id, ", sumLen = ");
            message.append(totalLength);
            m4.b("DownloadBlobFileJSInterface", message.toString());
        }
        // totalLength is only logged; nothing here checks the buffer against it.
        BrowserActivity viewActivity = this.activity.activity;
        // compareAndSet posts the indicator task only on the first start for this activity; later
        // starts find the flag already true. runOnUiThread is needed because JavascriptInterface
        // methods run on a WebView background thread, not the UI thread.
        if (viewActivity.hasDownload.compareAndSet(false, true)) {
            viewActivity.runOnUiThread(new DownloadVisibilityTask(viewActivity, 0));
        }
    }

    /**
     * Disposes any earlier subscription first, so only the newest conversion of a task can deliver
     * a result or remove the task.
     */
    public final void runConversion(BlobChunkTask blobChunkTask, String str) {
        Disposable disposable = blobChunkTask.disposable;
        if (disposable != null) {
            disposable.dispose();
            blobChunkTask.disposable = null;
        }
        Observable create = Observable.create(new PermissionTask(this, blobChunkTask, str, 5));
        // The emitter runs on the io scheduler and results arrive on the main thread, where kind 0
        // handles the value and kind 1 handles the error.
        blobChunkTask.disposable = create.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChunkResultConsumer(this, blobChunkTask, 0), new ChunkResultConsumer(this, blobChunkTask, 1));
    }
}
