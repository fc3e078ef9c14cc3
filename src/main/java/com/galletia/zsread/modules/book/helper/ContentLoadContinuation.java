/*
 * Holds the suspended state of BookContextRunner.runWithBook, using two object slots. Resuming
 * stores the value, flags label and calls runWithBook again with this continuation.
 */
package com.galletia.zsread.modules.book.helper;

import coroutines.SuspendContinuation;

public final class ContentLoadContinuation extends SuspendContinuation {

    final BookContextRunner owner;

    Object stateA;

    Object stateB;

    int label;

    Object result;

    public ContentLoadContinuation(BookContextRunner bookContextRunner, SuspendContinuation continuation) {
        super(continuation);
        owner = bookContextRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.runWithBook(null, null, this);
    }
}
