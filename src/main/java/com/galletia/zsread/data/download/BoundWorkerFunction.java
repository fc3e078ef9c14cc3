/*
 * Forwards a String to one of two DownloadWorker notifications, chosen by kind: 0 goes to
 * notifyRenamedPath and any other value to notifyCallback, both given source.
 */
package com.galletia.zsread.data.download;

public final class BoundWorkerFunction implements callback.BooleanCallback {
    public final DownloadWorkerAction source;
    public final int kind;

    public BoundWorkerFunction(DownloadWorkerAction source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // A non-null value that is not a String makes this cast throw ClassCastException.
                return DownloadWorker.notifyRenamedPath(source, (String) value);
            default:
                return DownloadWorker.notifyCallback(source, (String) value);
        }
    }
}
