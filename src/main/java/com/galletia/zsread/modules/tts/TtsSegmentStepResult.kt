package com.galletia.zsread.modules.tts

/**
 * Where a step or seek lands: nowhere, across a chapter edge, or on a segment of this chapter.
 */
sealed class TtsSegmentStepResult {
    object NoOp : TtsSegmentStepResult()
    object CrossPrev : TtsSegmentStepResult()
    object CrossNext : TtsSegmentStepResult()
    data class InChapter(val targetIndex: Int) : TtsSegmentStepResult()
}
