/*
 * Suspension state for TtsAudioController.loadNextContent, keeping only the resume label and the
 * last result. invokeSuspend records the result, sets the label's sign bit so loadNextContent
 * treats the call as a resume, and re-enters it with this object.
 */
package com.galletia.zsread.modules.tts;

import coroutines.SuspendContinuation;
import kotlin.coroutines.Continuation;

public final class ServiceContinuation extends SuspendContinuation {
    int label;
    Object result;
    final TtsAudioController this$0;

    public ServiceContinuation(TtsAudioController ttsAudioController, Continuation continuation) {
        super(continuation);
        this.this$0 = ttsAudioController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadNextContent(this);
    }
}
