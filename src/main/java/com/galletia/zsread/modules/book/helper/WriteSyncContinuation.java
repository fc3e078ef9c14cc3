/*
 * Holds the suspended state of TranslateModelManager2.download. Resuming stores the value, flags
 * label and calls download again with this continuation, passing on any IOException it throws.
 */
package com.galletia.zsread.modules.book.helper;

import java.io.IOException;

import coroutines.SuspendContinuation;

public final class WriteSyncContinuation extends SuspendContinuation {

    final TranslateModelManager2 owner;

    Object stateA;

    int label;

    Object result;

    public WriteSyncContinuation(TranslateModelManager2 translateModelManager2, SuspendContinuation continuation) {
        super(continuation);
        owner = translateModelManager2;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.download(null, this);
    }
}
