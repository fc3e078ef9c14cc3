/*
 * Keeps a suspended SyncManager.runSync call's name, block, label and latest result; invokeSuspend
 * stores the result, sets the label's sign bit and calls runSync with two nulls and this object.
 */
package com.galletia.zsread.sync.data;

import m6.c_2;

/* Suspended state of SyncManager.runSync. */
public final class DataSyncManagerRunSyncContinuation extends c_2 {
    Object name;
    Object block;
    int label;
    Object result;
    final SyncManager this$0;

    public DataSyncManagerRunSyncContinuation(SyncManager syncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSync(null, null, this);
    }
}
