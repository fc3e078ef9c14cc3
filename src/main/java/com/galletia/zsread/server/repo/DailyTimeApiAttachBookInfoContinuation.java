/*
 * Carries a suspended DailyTimeApi.attachBookInfo call: bookId, book, list, model, a label and the
 * latest result, tied to the owning API. invokeSuspend stores the result, flags the label and
 * re-enters attachBookInfo with null and itself.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of DailyTimeApi.attachBookInfo. */
public final class DailyTimeApiAttachBookInfoContinuation extends c_2 {
    long bookId;
    Object book;
    Object list;
    int label;
    Object model;
    Object result;
    final DailyTimeApi this$0;

    public DailyTimeApiAttachBookInfoContinuation(DailyTimeApi dailyTimeApi, e_2 completion) {
        super(completion);
        this.this$0 = dailyTimeApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.attachBookInfo(null, this);
    }
}
