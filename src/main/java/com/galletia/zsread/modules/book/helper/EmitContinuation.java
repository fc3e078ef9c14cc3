/*
 * Holds the suspended state of BookIdFilterCollector.emit in one int slot and four object slots.
 * Resuming stores the value, flags label and calls emit again with this continuation.
 */
package com.galletia.zsread.modules.book.helper;

import coroutines.SuspendContinuation;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends SuspendContinuation {

    final BookIdFilterCollector owner;

    int stateInt;

    Object stateA;

    Object stateB;

    Object stateC;

    Object stateD;

    int label;

    Object result;

    public EmitContinuation(BookIdFilterCollector bookIdFilterCollector, Continuation continuation) {
        super(continuation);
        owner = bookIdFilterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
