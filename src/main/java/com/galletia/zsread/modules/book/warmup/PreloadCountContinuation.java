package com.galletia.zsread.modules.book.warmup;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link BookWarmEngine#start}.
 */
public final class PreloadCountContinuation extends SuspendContinuation {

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
    Object readers;

    /**
     * Local slot saved across a suspension point.
     */
    Object queue;

    /**
     * Local slot saved across a suspension point.
     */
    Object task;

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
    public PreloadCountContinuation(BookWarmEngine engine, SuspendContinuation continuation) {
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
        // The marker bit is ORed in, so the lower label bits are kept.
        label |= Integer.MIN_VALUE;
        // start receives only this frame. After each resume, readers, queue, task and the loop
        // position (index and count) are restored from these fields.
        return engine.start(this);
    }
}
