/*
 * Saves a suspended BookTagApi.updateList call's since value, label and latest result.
 * invokeSuspend records the incoming value, flags the label and re-enters updateList with 0 and
 * this object.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookTagApi.updateList. */
public final class BookTagApiUpdateListContinuation extends c_2 {
    int label;
    Object result;
    long since;
    final BookTagApi this$0;

    public BookTagApiUpdateListContinuation(BookTagApi bookTagApi, e_2 completion) {
        super(completion);
        this.this$0 = bookTagApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateList(0, this);
    }
}
