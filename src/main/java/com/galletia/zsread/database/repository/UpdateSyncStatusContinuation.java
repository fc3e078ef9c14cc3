/*
 * Keeps a BookRepository, a result, a label and two object slots, and when invoked calls
 * updateSyncStatus with two nulls and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateSyncStatusContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    Object savedObject1;
    public UpdateSyncStatusContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Sets the sign bit of label, so a label of 0 becomes Integer.MIN_VALUE.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.updateSyncStatus(null, null, this);
    }
}
