/*
 * Wraps a SyncTimeRepository with a result, a label and one saved object slot; invoking it calls
 * getSyncTime again with a null key argument and this object.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class GetSyncTimeContinuation extends c_2 {
    final SyncTimeRepository syncTimeRepository;
    Object result;
    int label;
    Object savedObject0;
    public GetSyncTimeContinuation(
            SyncTimeRepository syncTimeRepository,
            c_2 completion
    ) {
        super(completion);
        this.syncTimeRepository = syncTimeRepository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Only the sign bit of label changes here: a label of 1 becomes -2147483647, and a label
        // that is already negative stays the same.
        result = $result; label |= Integer.MIN_VALUE;
        return syncTimeRepository.getSyncTime(null, this);
    }
}
