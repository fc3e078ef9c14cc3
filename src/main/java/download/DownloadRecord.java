package download;

import android.os.Handler;
import android.os.Looper;

import app.task3.Relay;

/**
 * One transfer in the download queue (mlkit_translate.d8): where it reads from and writes to, how
 * far it got, and who hears of it. Its okhttp callback (app.task3.Relay) writes the body and
 * reports through listener.
 */
public final class DownloadRecord {
    /** Callbacks about a transfer are posted here. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final long id;
    public final String url;
    public final String filePath;
    /** Bytes already in the file, so the transfer goes on from there. */
    public long resumePosition;
    public long currentBytes;
    public long totalBytes;
    public long lastNotifyTime;
    /** Set to end the transfer. */
    public volatile boolean stopped;
    public Relay listener;
    public final Options options = new Options();

    public DownloadRecord(long id, String url, String filePath, long resumePosition) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.resumePosition = resumePosition;
        this.currentBytes = resumePosition;
    }

    /**
     * How the file is written.
     */
    public static final class Options {
        /** Append to the file (a resumed transfer) rather than truncate it. */
        public boolean append;
    }
}
