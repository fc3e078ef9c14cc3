/*
 * Wraps a SyncManager with a result, a label, one object slot, three long slots and one int slot,
 * and when invoked calls pullPage again.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class PullPageContinuation extends c_2 {
    final SyncManager syncManager;
    Object result;
    int label;
    Object savedObject0;
    long savedLong0;
    long savedLong1;
    long savedLong2;
    int savedInt0;
    public PullPageContinuation(
            SyncManager syncManager,
            c_2 completion
    ) {
        super(completion);
        this.syncManager = syncManager;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // All three long arguments are passed as 0L, and this object goes last; the result of
        // pullPage is returned unchanged.
        return syncManager.pullPage(0L, 0L, 0L, this);
    }
}
