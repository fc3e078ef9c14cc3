/*
 * Keeps a BookRepository, a result and a label, plus three object, two int, one double and one
 * long slot, and when invoked calls updateProgressAndReading again.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateProgressAndReadingContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    int savedInt0;
    Object savedObject1;
    double savedDouble0;
    Object savedObject2;
    long savedLong0;
    int savedInt1;
    public UpdateProgressAndReadingContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // The seven leading arguments are null, 0, null, 0, 0.0, null and 0L, in that order, and
        // this object goes last.
        return repository.updateProgressAndReading(null, 0, null, 0, 0.0, null, 0L, this);
    }
}
