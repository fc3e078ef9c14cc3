/*
 * Suspended-call state for BookHighlightTagApi.batchSaveOrUpdate; invokeSuspend saves the result
 * and re-enters that method with null and itself.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookHighlightTagApi.batchSaveOrUpdate. */
public final class BookHighlightTagApiBatchSaveContinuation extends c_2 {
    Object items;
    /**
     * Each resumption ORs in only the sign bit, so a label of 1 becomes 0x80000001 and stays that
     * value if flagged again.
     */
    int label;
    Object result;
    final BookHighlightTagApi this$0;

    public BookHighlightTagApiBatchSaveContinuation(BookHighlightTagApi bookHighlightTagApi, e_2 completion) {
        super(completion);
        this.this$0 = bookHighlightTagApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.batchSaveOrUpdate(null, this);
    }
}
