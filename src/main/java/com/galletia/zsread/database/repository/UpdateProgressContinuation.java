/*
 * Keeps a BookRepository, a result and a label, plus three object, two int and one double slot;
 * invoking it calls updateProgress with three nulls and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateProgressContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    int savedInt0;
    Object savedObject1;
    double savedDouble0;
    Object savedObject2;
    int savedInt1;
    public UpdateProgressContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Sets the sign bit of label without touching the rest, so a label of 1 becomes 0x80000001
        // while a label that is already negative stays the same.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.updateProgress(null, null, null, this);
    }
}
