/*
 * Keeps a BookRepository, a result, a label and two object slots, and when invoked calls
 * updateSyncStatusBatch with two nulls and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateSyncStatusBatchContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    Object savedObject1;
    public UpdateSyncStatusBatchContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // OR-ing in Integer.MIN_VALUE keeps the low bits of label, so a label of 1 becomes
        // -2147483647.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.updateSyncStatusBatch(null, null, this);
    }
}
