package com.galletia.zsread.database.repository;

import m6.c_2;

public final class HasPendingItemsContinuation extends c_2 {
    final SyncManager syncManager;
    Object result;
    int label;
    Object savedObject0;
    public HasPendingItemsContinuation(
            SyncManager syncManager,
            c_2 completion
    ) {
        super(completion);
        this.syncManager = syncManager;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // hasPendingItems is an instance method, so it is invoked on the captured manager.
        return syncManager.hasPendingItems(this);
    }
}
