/*
 * Holds the suspended state of BookSyncController.syncBook in two object slots. On resumption it
 * stores the value, flags label and calls syncBook again with this continuation.
 */
package com.galletia.zsread.modules.book.helper;

import coroutines.SuspendContinuation;

public final class SyncTaskContinuation extends SuspendContinuation {

    final BookSyncController owner;

    Object stateA;

    Object stateB;

    int label;

    Object result;

    public SyncTaskContinuation(BookSyncController bookSyncController, SuspendContinuation continuation) {
        super(continuation);
        owner = bookSyncController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncBook(null, null, this);
    }
}
