/*
 * Keeps a BookRepository, a result, a label and one saved object, and when invoked hands itself
 * back to deleteBook with a null first argument.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class DeleteBookContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    public DeleteBookContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so a label of 0 becomes
        // Integer.MIN_VALUE and a label of 2 becomes 0x80000002.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.deleteBook(null, this);
    }
}
