/*
 * Keeps a BookRepository, a result, a label and one saved object, and when invoked calls
 * markOnlyCloudBatch again with null as its first argument and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class MarkOnlyCloudBatchContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    public MarkOnlyCloudBatchContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Sets the top bit and keeps the rest of label, so a label of 2 reads as 0x80000002
        // afterwards.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.markOnlyCloudBatch(null, this);
    }
}
