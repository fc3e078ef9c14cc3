/*
 * State of a suspended BookHighlightTagApi.updateList call, holding a long since value, a label,
 * the latest result and the owning API; invokeSuspend saves the result, flags the label and
 * re-enters updateList with 0 and itself.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookHighlightTagApi.updateList. */
public final class BookHighlightTagApiUpdateListContinuation extends c_2 {
    int label;
    Object result;
    long since;
    final BookHighlightTagApi this$0;

    public BookHighlightTagApiUpdateListContinuation(BookHighlightTagApi bookHighlightTagApi, e_2 completion) {
        super(completion);
        this.this$0 = bookHighlightTagApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateList(0, this);
    }
}
