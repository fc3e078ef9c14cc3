package com.galletia.zsread.modules.book.warmup;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link BookWarmEngine#resume}.
 */
public final class PreloadContinuation extends SuspendContinuation {

    /**
     * Suspend-function label saved for this coroutine frame.
     */
    int label;

    /**
     * Result passed back when this coroutine frame resumes.
     */
    Object result;

    /**
     * Local slot saved across a suspension point.
     */
    Object pending;

    /**
     * Int slot saved across a suspension point.
     */
    int index;

    /**
     * Local slot saved across a suspension point.
     */
    int count;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final BookWarmEngine engine;

    /**
     * Stores coroutine state for BookWarmEngine's suspend entry point.
     */
    public PreloadContinuation(BookWarmEngine engine, SuspendContinuation continuation) {
        super(continuation);
        this.engine = engine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        /*
         * Record this resume result on the coroutine frame, set the MSB marker
         * on the label, and re-enter the suspend function.
         */
        this.result = result;
        // The marker is ORed in, so the lower bits that hold the saved label are untouched.
        label |= Integer.MIN_VALUE;
        // resume takes only the continuation. Across each suspension, the loop position must live
        // in index and count, and the item in progress in pending.
        return engine.resume(this);
    }
}
