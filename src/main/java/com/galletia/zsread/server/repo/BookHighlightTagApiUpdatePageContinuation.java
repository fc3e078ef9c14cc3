/*
 * Holds a suspended BookHighlightTagApi.updatePage call's bookId, startTime, endTime, page, label
 * and latest result; invokeSuspend records the result, flags the label and re-enters updatePage
 * with zeros and itself.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookHighlightTagApi.updatePage. */
public final class BookHighlightTagApiUpdatePageContinuation extends c_2 {
    long bookId;
    long endTime;
    int label;
    Object result;
    long startTime;
    /**
     * Final and assigned once in the constructor, after super(completion) has run.
     */
    final BookHighlightTagApi this$0;
    int page;

    public BookHighlightTagApiUpdatePageContinuation(BookHighlightTagApi bookHighlightTagApi, e_2 completion) {
        super(completion);
        this.this$0 = bookHighlightTagApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updatePage(0, 0, 0, 0, this);
    }
}
