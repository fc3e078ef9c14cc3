package com.galletia.zsread.sync.data;

import m6.c_2;

/* Suspended state of SyncManager.syncOnce. */
public final class DataSyncManagerSyncOnceContinuation extends c_2 {
    int label;
    Object name;
    Object node;
    Object result;
    final SyncManager this$0;
    Object time;
    Object token;
    Object updated;

    public DataSyncManagerSyncOnceContinuation(SyncManager syncManager, c_2 suspendLambda) {
        // this$0 is assigned after super(suspendLambda); the base constructor reads none of this
        // class's fields.
        super(suspendLambda);
        this.this$0 = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncOnce(null, null, this);
    }
}
