package holder;

import kotlin.jvm.functions.Function2;

import model.DownloadTask;

/**
 * What the steps that add a download (app.download2.CleanupOrphanFiles, UniqueFileNamer) carry
 * along: the download manager, the task asked for, and the callback that hears the outcome as an
 * error code (0 added, 5 already there) with the tasks.
 */
public final class ReadGuideHolder {
    public final Object manager;
    public final Object task;
    public final Function2<Integer, DownloadTask[], Boolean> callback;
    public final boolean force;

    public ReadGuideHolder(Object manager, Object task, Function2<Integer, DownloadTask[], Boolean> callback, boolean force) {
        this.manager = manager;
        this.task = task;
        this.callback = callback;
        this.force = force;
    }
}
