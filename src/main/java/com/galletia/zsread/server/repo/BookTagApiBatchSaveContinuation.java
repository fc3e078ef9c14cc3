/*
 * State kept by a suspended BookTagApi.batchSaveOrUpdate call; invokeSuspend stores the resumed
 * value in result, sets the sign bit of label and calls batchSaveOrUpdate with null and itself,
 * returning what it returns.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookTagApi.batchSaveOrUpdate. */
public final class BookTagApiBatchSaveContinuation extends c_2 {
    Object items;
    int label;
    Object result;
    final BookTagApi this$0;

    public BookTagApiBatchSaveContinuation(BookTagApi bookTagApi, e_2 completion) {
        super(completion);
        this.this$0 = bookTagApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.batchSaveOrUpdate(null, this);
    }
}
