/*
 * Keeps a BookRepository, a result, a label and one saved object, and when invoked hands itself
 * back to deleteBooks with a null first argument.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class DeleteBooksContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    public DeleteBooksContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // The low bits of label survive the OR; only the sign bit is added, so a label of 1 reads
        // as 0x80000001 afterwards.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.deleteBooks(null, this);
    }
}
