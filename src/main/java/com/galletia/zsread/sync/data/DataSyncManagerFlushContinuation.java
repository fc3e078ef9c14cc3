/*
 * Holds a suspended SyncManager.syncNode call's count, fullSync flag, token, label and latest
 * result. invokeSuspend records the result, flags the label and resumes through the static
 * syncNode, passing the manager, null, false and itself.
 */
package com.galletia.zsread.sync.data;

import m6.c_2;

/* Suspended state of SyncManager.syncNode. */
public final class DataSyncManagerFlushContinuation extends c_2 {
    int count;
    boolean fullSync;
    int label;
    Object result;
    final SyncManager this$0;
    Object token;

    public DataSyncManagerFlushContinuation(SyncManager syncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return SyncManager.syncNode(this.this$0, null, false, this);
    }
}
