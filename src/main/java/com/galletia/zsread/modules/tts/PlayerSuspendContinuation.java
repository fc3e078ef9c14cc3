/*
 * Continuation that records the resumed result and re-enters ChapterLoader.load with itself as the
 * continuation argument.
 */
package com.galletia.zsread.modules.tts;

import coroutines.SuspendContinuation;

/**
 * Continuation state for {@link ChapterLoader#load}.
 */
public final class PlayerSuspendContinuation extends SuspendContinuation {

    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ChapterLoader this$0;

    public PlayerSuspendContinuation(ChapterLoader owner, SuspendContinuation completion) {
        super( completion );
        this.this$0 = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while leaving its lower 31 bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this$0.load( null, this );
    }
}
