/*
 * Keeps a BookRepository, a result, a label and three object slots, and when invoked calls
 * updateResourceUrls with three nulls and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateResourceUrlsContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    public UpdateResourceUrlsContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Only the top bit of label is set, so a label of 3 reads as 0x80000003 afterwards.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.updateResourceUrls(null, null, null, this);
    }
}
