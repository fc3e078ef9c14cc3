/*
 * Keeps a BookRepository, a result, a label and one saved object, and when invoked calls
 * markOnlyCloud again with null and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class MarkOnlyCloudContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    public MarkOnlyCloudContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, so a label of 0 becomes
        // Integer.MIN_VALUE.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.markOnlyCloud(null, this);
    }
}
