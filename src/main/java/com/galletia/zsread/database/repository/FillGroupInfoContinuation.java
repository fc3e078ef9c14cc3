/*
 * Keeps a BookRepository, a result, a label and one saved object, and when invoked calls
 * fillGroupInfo again with null and itself.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class FillGroupInfoContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    public FillGroupInfoContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Stores the incoming value, then sets the top bit of label without clearing the rest; a
        // label of 3 becomes 0x80000003.
        result = $result; label |= Integer.MIN_VALUE;
        return repository.fillGroupInfo(null, this);
    }
}
