package com.galletia.zsread.modules.tts;

import coroutines.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    int label;
    Object result;
    final TtsAudioController this$0;

    public ServiceContinuation(TtsAudioController ttsAudioController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = ttsAudioController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which marks the re-entered suspend call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return TtsAudioController.handleSpeechResult(this.this$0, this);
    }
}
