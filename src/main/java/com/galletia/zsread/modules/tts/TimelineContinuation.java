package com.galletia.zsread.modules.tts;

import coroutines.SuspendContinuation;
import kotlin.coroutines.Continuation;

/**
 * Suspension state for TtsChapterPlayer.speakChapter, keeping the resume label, three saved ints,
 * two longs, two objects and the last result. invokeSuspend records the result, sets the label's
 * sign bit so speakChapter treats the call as a resume, and re-enters it with this object.
 */
public final class TimelineContinuation extends SuspendContinuation {
    int I$0;
    int I$1;
    int I$2;
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TtsChapterPlayer this$0;

    public TimelineContinuation(TtsChapterPlayer ttsChapterPlayer, Continuation continuation) {
        super(continuation);
        this.this$0 = ttsChapterPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.speakChapter(null, 0, this);
    }
}
