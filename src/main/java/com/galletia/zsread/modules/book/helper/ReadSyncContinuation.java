/*
 * Holds the suspended state of TranslateModelManager2.uninstall. On resumption it stores the value
 * in result, flags label and calls uninstall again with this continuation.
 */
package com.galletia.zsread.modules.book.helper;

import coroutines.SuspendContinuation;

public final class ReadSyncContinuation extends SuspendContinuation {

    final TranslateModelManager2 owner;

    Object stateA;

    int label;

    Object result;

    public ReadSyncContinuation(TranslateModelManager2 translateModelManager2, SuspendContinuation continuation) {
        super(continuation);
        owner = translateModelManager2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.uninstall(null, this);
    }
}
