/*
 * State of a suspended SyncManager.awaitPendingPull call: name, token, label, latest result and
 * the owning manager. invokeSuspend saves the result, flags the label and re-enters
 * awaitPendingPull with null and itself.
 */
package com.galletia.zsread.sync.data;

import m6.c_2;

/* Suspended state of SyncManager.awaitPendingPull. */
public final class DataSyncManagerAwaitPendingPullContinuation extends c_2 {
    int label;
    Object name;
    Object result;
    final SyncManager this$0;
    Object token;

    public DataSyncManagerAwaitPendingPullContinuation(SyncManager syncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitPendingPull(null, this);
    }
}
