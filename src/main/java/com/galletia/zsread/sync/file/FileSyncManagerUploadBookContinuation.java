/*
 * Carries a suspended FileSyncManager.uploadBook call's book, token, label and latest result.
 * invokeSuspend saves the result, flags the label and resumes through the static uploadBook,
 * passing the manager, null and itself.
 */
package com.galletia.zsread.sync.file;

import m6.c_2;

/* Suspended state of FileSyncManager.uploadBook. */
public final class FileSyncManagerUploadBookContinuation extends c_2 {
    Object book;
    int label;
    Object result;
    final FileSyncManager this$0;
    Object token;

    public FileSyncManagerUploadBookContinuation(FileSyncManager fileSyncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = fileSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FileSyncManager.uploadBook(this.this$0, null, this);
    }
}
