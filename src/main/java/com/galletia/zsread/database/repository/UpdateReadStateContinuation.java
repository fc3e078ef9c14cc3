/*
 * Keeps a BookRepository, a result and a label, plus two object, one int and one boolean slot, and
 * when invoked calls updateReadState again.
 */
package com.galletia.zsread.database.repository;

import m6.c_2;

public final class UpdateReadStateContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    int savedInt0;
    boolean savedBoolean0;
    Object savedObject1;
    public UpdateReadStateContinuation(
            BookRepository repository,
            c_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // updateReadState receives null, 0, false and null, then this object; its return value is
        // returned as is.
        return repository.updateReadState(null, 0, false, null, this);
    }
}
