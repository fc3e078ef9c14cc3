/*
 * Keeps a suspended BookHighlightApi.updatePage call's bookId, startTime, endTime, page, a label
 * and the latest result, tied to the owning API. invokeSuspend stores the result, sets the label's
 * sign bit and re-enters updatePage with zeros and itself.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookHighlightApi.updatePage. */
public final class BookHighlightApiUpdatePageContinuation extends c_2 {
    long bookId;
    long endTime;
    int label;
    Object result;
    long startTime;
    final BookHighlightApi this$0;
    int page;

    public BookHighlightApiUpdatePageContinuation(BookHighlightApi bookHighlightApi, e_2 completion) {
        super(completion);
        this.this$0 = bookHighlightApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updatePage(0, 0, 0, 0, this);
    }
}
