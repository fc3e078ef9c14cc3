package com.galletia.zsread.modules.book.manager.page;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link PageSegmentLoader#loadEpubSegment}.
 */
public final class LoadPagesContinuation extends SuspendContinuation {

    /**
     * Suspend-function label saved for this coroutine frame.
     */
    int label;

    /**
     * Result passed back when this coroutine frame resumes.
     */
    Object result;

    /**
     * Long value saved while this frame suspends the state machine.
     */
    long savedOffset;

    /**
     * Local slot saved across a suspension point.
     */
    Object state;

    /**
     * Local slot saved across a suspension point.
     */
    Object file;

    /**
     * Local slot saved across a suspension point.
     */
    Object segmentText;

    /**
     * Local slot saved across a suspension point.
     */
    Object chapter;

    /**
     * Local slot saved across a suspension point.
     */
    Object pages;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final PageSegmentLoader loader;

    /**
     * Stores coroutine state for PageSegmentLoader's suspend entry point.
     */
    public LoadPagesContinuation(PageSegmentLoader loader, SuspendContinuation continuation) {
        // The caller's continuation goes to the base class; the loader is kept so invokeSuspend
        // can re-enter loadEpubSegment.
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        /*
         * Record this resume result on the coroutine frame, set the MSB marker
         * on the label, and re-enter the suspend function.
         */
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-entry passes null for every argument except this frame, so every value needed after a
        // suspension must already be stored in one of the slots above.
        return loader.loadEpubSegment(null, null, null, this);
    }
}
