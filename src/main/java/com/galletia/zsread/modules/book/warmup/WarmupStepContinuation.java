package com.galletia.zsread.modules.book.warmup;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link WarmupManager#ensureCachedResources}.
 */
public final class WarmupStepContinuation extends SuspendContinuation {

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
    Object importResult;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final WarmupManager manager;

    /**
     * Stores coroutine state for WarmupManager's suspend entry point.
     */
    public WarmupStepContinuation(WarmupManager manager, SuspendContinuation continuation) {
        // The caller's continuation goes to the base class; the manager is kept so invokeSuspend
        // can re-enter ensureCachedResources.
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        /*
         * Record this resume result on the coroutine frame, set the MSB marker
         * on the label, and re-enter the suspend function.
         */
        this.result = result;
        label |= Integer.MIN_VALUE;
        // The first argument arrives as null on re-entry, so anything needed after resuming must
        // sit in importResult or another field of this frame.
        return manager.ensureCachedResources(null, this);
    }
}
