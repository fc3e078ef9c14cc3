/*
 * Keeps a BookRepository, a result and a label, plus three object slots and one int slot, and when
 * invoked calls uploadCover with null and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UploadCoverContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    int savedInt0;
    Object savedObject1;
    Object savedObject2;
    public UploadCoverContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Sets the top bit of label but keeps its low bits, so a label of 2 becomes 0x80000002,
        // and the value from uploadCover is returned unchanged.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.uploadCover(null, this);
    }
}
