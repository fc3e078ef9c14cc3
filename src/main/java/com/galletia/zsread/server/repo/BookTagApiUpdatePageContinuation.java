/*
 * Holds a suspended BookTagApi.updatePage call's bookId, startTime, endTime, page, label and
 * latest result. invokeSuspend keeps the incoming value, flags the label and re-enters updatePage
 * with zeros and itself, returning its value.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookTagApi.updatePage. */
public final class BookTagApiUpdatePageContinuation extends c_2 {
    long bookId;
    long endTime;
    int label;
    Object result;
    long startTime;
    final BookTagApi this$0;
    int page;

    public BookTagApiUpdatePageContinuation(BookTagApi bookTagApi, e_2 completion) {
        super(completion);
        this.this$0 = bookTagApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updatePage(0, 0, 0, 0, this);
    }
}
