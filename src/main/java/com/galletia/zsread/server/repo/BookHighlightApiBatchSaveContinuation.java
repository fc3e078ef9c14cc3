/*
 * Holds what a suspended BookHighlightApi.batchSaveOrUpdate call keeps between resumptions: items,
 * a label, the latest result and the owning API. invokeSuspend stores the result, sets the label's
 * sign bit and re-enters batchSaveOrUpdate with itself.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookHighlightApi.batchSaveOrUpdate. */
public final class BookHighlightApiBatchSaveContinuation extends c_2 {
    Object items;
    int label;
    Object result;
    final BookHighlightApi this$0;

    public BookHighlightApiBatchSaveContinuation(BookHighlightApi bookHighlightApi, e_2 completion) {
        super(completion);
        this.this$0 = bookHighlightApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.batchSaveOrUpdate(null, this);
    }
}
