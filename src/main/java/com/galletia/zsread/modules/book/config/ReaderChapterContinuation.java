/*
 * Continuation for ReadLayoutConfig.loadChapter. It holds the suspended call's saved locals (I$0,
 * L$0 to L$2), its label and the last result, and on resumption it re-enters loadChapter with
 * itself as the continuation.
 */
package com.galletia.zsread.modules.book.config;

import coroutines.SuspendContinuation;

public final class ReaderChapterContinuation extends SuspendContinuation {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final ReadLayoutConfig outer;

    public ReaderChapterContinuation(ReadLayoutConfig outer, SuspendContinuation suspendContinuation) {
        super(suspendContinuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return outer.loadChapter(null, null, this);
    }
}
