/*
 * Holds a suspended FileSyncManager.publishState call's name, token, value, label and latest
 * result; invokeSuspend stores the incoming value, sets the label's sign bit and calls
 * publishState with two nulls and itself.
 */
package com.galletia.zsread.sync.file;

import m6.c_2;

/* Suspended state of FileSyncManager.publishState. */
public final class FileSyncManagerPublishStateContinuation extends c_2 {
    int label;
    Object name;
    Object result;
    final FileSyncManager this$0;
    Object token;
    Object value;

    public FileSyncManagerPublishStateContinuation(FileSyncManager fileSyncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = fileSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.publishState(null, null, this);
    }
}
