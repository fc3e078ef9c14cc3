package com.galletia.zsread.database.repository;

import m6.c_2;

public final class SyncLockedContinuation extends c_2 {
    final SyncManager syncManager;
    Object result;
    int label;
    Object savedObject0;
    int savedInt0;
    Object savedObject1;
    int savedInt1;
    public SyncLockedContinuation(
            SyncManager syncManager,
            c_2 completion
    ) {
        super(completion);
        this.syncManager = syncManager;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // syncLocked is an instance method, so it is called on the manager with this
        // object.
        return syncManager.syncLocked(this);
    }
}
