/*
 * Carries a suspended BookHighlightApi.updateList call: a long since value, a label and the latest
 * result. Each invokeSuspend records the incoming value, flags the label and calls updateList
 * again, passing 0 and this object.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookHighlightApi.updateList. */
public final class BookHighlightApiUpdateListContinuation extends c_2 {
    int label;
    Object result;
    long since;
    final BookHighlightApi this$0;

    public BookHighlightApiUpdateListContinuation(BookHighlightApi bookHighlightApi, e_2 completion) {
        super(completion);
        this.this$0 = bookHighlightApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Whatever updateList returns is handed back as this resumption's result.
        return this.this$0.updateList(0, this);
    }
}
