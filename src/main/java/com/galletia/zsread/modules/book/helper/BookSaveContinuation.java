/*
 * Holds the suspended state of TranslateDownloader.downloadModel. On resumption it keeps the
 * incoming value in result, marks label and calls downloadModel again with this continuation.
 */
package com.galletia.zsread.modules.book.helper;

import coroutines.SuspendContinuation;

public final class BookSaveContinuation extends SuspendContinuation {

    final TranslateDownloader owner;

    Object stateA;

    int label;

    Object result;

    public BookSaveContinuation(TranslateDownloader translateDownloader, SuspendContinuation continuation) {
        super(continuation);
        owner = translateDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.downloadModel(null, this);
    }
}
