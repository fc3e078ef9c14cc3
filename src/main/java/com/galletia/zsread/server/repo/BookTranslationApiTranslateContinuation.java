/*
 * Keeps a suspended BookTranslationApi.translate call's text, label and latest result;
 * invokeSuspend stores the result, sets the label's sign bit and calls translate again with null
 * and this object, returning its value.
 */
package com.galletia.zsread.server.repo;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of BookTranslationApi.translate. */
public final class BookTranslationApiTranslateContinuation extends c_2 {
    int label;
    Object result;
    final BookTranslationApi this$0;
    Object text;

    public BookTranslationApiTranslateContinuation(BookTranslationApi bookTranslationApi, e_2 completion) {
        super(completion);
        this.this$0 = bookTranslationApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.translate(null, this);
    }
}
