/*
 * Wraps a BookRepository with a result, a label, one object slot and one long slot; the completion
 * is declared with type e_2 and is handed unchanged to the c_2 constructor.
 */
package com.galletia.zsread.database.repository;

import coroutine.context.e_2;
import m6.c_2;

public final class UpdateFinishReadTimeContinuation extends c_2 {
    final BookRepository repository;
    Object result;
    int label;
    Object savedObject0;
    long savedLong0;
    public UpdateFinishReadTimeContinuation(
            BookRepository repository,
            e_2 completion
    ) {
        super(completion);
        this.repository = repository;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // Calls updateFinishReadTime with null, 0L and this object, and returns its result
        // unchanged.
        return repository.updateFinishReadTime(null, 0L, this);
    }
}
