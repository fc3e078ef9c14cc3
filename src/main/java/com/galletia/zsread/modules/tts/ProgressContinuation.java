/*
 * Suspension state for TtsSpeaker.speakLive, keeping the resume label, a saved float, long and
 * object, and the last result. invokeSuspend records the result, sets the label's sign bit so
 * speakLive treats the call as a resume, and re-enters it with this object.
 */
package com.galletia.zsread.modules.tts;

import coroutines.SuspendContinuation;
import kotlin.coroutines.Continuation;

public final class ProgressContinuation extends SuspendContinuation {
    float F$0;
    long J$0;
    Object L$0;
    int label;
    Object result;
    final TtsSpeaker this$0;

    public ProgressContinuation(TtsSpeaker ttsSpeaker, Continuation continuation) {
        super(continuation);
        this.this$0 = ttsSpeaker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.speakLive(null, 0.0f, this);
    }
}
