/*
 * Per-download state: text chunks build up in one buffer, keyed in a shared map by id, with the
 * file name and the current conversion subscription.
 */
package com.galletia.zsread.modules.browser.helper;

import io.reactivex.disposables.Disposable;

public final class BlobChunkTask {

    /**
     * Receives chunks appended by putChunkData and is read whole by concatChunkData; StringBuilder
     * has no locking of its own.
     */
    public final StringBuilder buffer = new StringBuilder();
    public final long id;

    public final String fileName;

    /**
     * Volatile so the subscription set in runConversion is seen by later calls that run on other
     * threads.
     */
    public volatile Disposable disposable;

    public BlobChunkTask(long id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }
}
