/*
 * Wraps a SyncTimeRepository with a result, a label, one object slot and one long slot; invoking
 * it calls setSyncTime again.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class SetSyncTimeContinuation extends c_2 {
    final SyncTimeRepository syncTimeRepository;
    Object result;
    int label;
    Object savedObject0;
    long savedLong0;
    public SetSyncTimeContinuation(
            SyncTimeRepository syncTimeRepository,
            c_2 completion
    ) {
        super(completion);
        this.syncTimeRepository = syncTimeRepository;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // setSyncTime receives null, 0L and this object, and the value it returns is passed
        // straight back to the caller.
        return syncTimeRepository.setSyncTime(null, 0L, this);
    }
}
