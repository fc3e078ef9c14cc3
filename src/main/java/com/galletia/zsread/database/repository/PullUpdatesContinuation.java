/*
 * Wraps a SyncManager with a result, a label, three object slots, one long slot and one int slot;
 * invoking it calls pullUpdates with this object as the only argument.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class PullUpdatesContinuation extends c_2 {
    final SyncManager syncManager;
    Object result;
    int label;
    Object savedObject0;
    Object savedObject1;
    long savedLong0;
    Object savedObject2;
    int savedInt0;
    public PullUpdatesContinuation(
            SyncManager syncManager,
            c_2 completion
    ) {
        super(completion);
        this.syncManager = syncManager;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Keeps the low bits of label and sets its top bit, so a label of 2 becomes 0x80000002
        // (-2147483646).
        result = $result; label |= Integer.MIN_VALUE;
        return syncManager.pullUpdates(this);
    }
}
