package com.galletia.zsread.modules.book.warmup;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link BookWarmEngine#drain}.
 */
public final class PreloadRetryContinuation extends SuspendContinuation {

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
    Object task;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final BookWarmEngine engine;

    /**
     * Stores coroutine state for BookWarmEngine's suspend entry point.
     */
    public PreloadRetryContinuation(BookWarmEngine engine, SuspendContinuation continuation) {
        // The base class keeps the caller's continuation; engine is kept so invokeSuspend can
        // re-enter drain.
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
        label |= Integer.MIN_VALUE;
        // drain receives only this frame, so the task in progress across a suspension is carried
        // in the task field.
        return engine.drain(this);
    }
}
