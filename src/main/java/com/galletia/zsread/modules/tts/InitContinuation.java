/*
 * Suspension state for TtsEngine.awaitUtterance, keeping the resume label, one saved int, one
 * saved object and the last result. invokeSuspend records the result, sets the label's sign bit so
 * awaitUtterance treats the call as a resume, and re-enters it with this object.
 */
package com.galletia.zsread.modules.tts;

import coroutines.SuspendContinuation;
import kotlin.coroutines.Continuation;

public final class InitContinuation extends SuspendContinuation {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final TtsEngine this$0;

    public InitContinuation(TtsEngine ttsEngine, Continuation continuation) {
        super(continuation);
        this.this$0 = ttsEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitUtterance(null, 0, this);
    }
}
