/*
 * Returns one of the download layer's shared objects on each invoke, picked by kind; kinds 0 to 3
 * have their own case, and any other kind returns getSharedDownloadManager.
 */
package com.galletia.zsread.data.download;

public final class IndexedSupplier implements functions.NoArgFunction {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Nothing is cached here, so each invoke calls the getter again.
                return BookConvertHelper.getDefaultSaveFolder();
            case 1:
                return DownloadHelper.getTaskMap();
            case 2:
                return DownloadHelper.getCallbackMap();
            case 3:
                return DownloadHelper.getRetryCountMap();
            default:
                return DownloadHelper.getSharedDownloadManager();
        }
    }
}
