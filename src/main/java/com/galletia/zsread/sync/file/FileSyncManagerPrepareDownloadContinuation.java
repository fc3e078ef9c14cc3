/*
 * Keeps a suspended FileSyncManager.prepareDownload call's book, token, value, label and latest
 * result. invokeSuspend records the result, flags the label and re-enters prepareDownload with
 * null and this object, returning its value.
 */
package com.galletia.zsread.sync.file;

import m6.c_2;

/* Suspended state of FileSyncManager.prepareDownload. */
public final class FileSyncManagerPrepareDownloadContinuation extends c_2 {
    Object book;
    int label;
    Object result;
    final FileSyncManager this$0;
    Object token;
    Object value;

    public FileSyncManagerPrepareDownloadContinuation(FileSyncManager fileSyncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = fileSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prepareDownload(null, this);
    }
}
