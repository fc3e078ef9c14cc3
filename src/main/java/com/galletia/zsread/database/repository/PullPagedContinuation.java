/*
 * Wraps a SyncManager with the same slot layout as the pullPage continuation (one object, three
 * longs, one int), but when invoked it calls pullPaged with itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class PullPagedContinuation extends c_2 {
    final SyncManager syncManager;
    Object result;
    int label;
    Object savedObject0;
    long savedLong0;
    long savedLong1;
    long savedLong2;
    int savedInt0;
    public PullPagedContinuation(
            SyncManager syncManager,
            c_2 completion
    ) {
        super(completion);
        this.syncManager = syncManager;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Only the sign bit of label is added here: a label of 1 becomes 0x80000001.
        result = $result; label |= Integer.MIN_VALUE;
        return syncManager.pullPaged(this);
    }
}
