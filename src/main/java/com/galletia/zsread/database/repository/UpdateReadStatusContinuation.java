/*
 * Keeps a BookRepository, a result and a label, plus two object slots and one int, one boolean and
 * one long slot; invoking it calls updateReadStatus again.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateReadStatusContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    int savedInt0;
    boolean savedBoolean0;
    long savedLong0;
    Object savedObject1;
    public UpdateReadStatusContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // The five leading arguments are null, 0, false, 0L and null, in that order, followed by
        // this object.
        return repository.updateReadStatus(null, 0, false, 0L, null, this);
    }
}
