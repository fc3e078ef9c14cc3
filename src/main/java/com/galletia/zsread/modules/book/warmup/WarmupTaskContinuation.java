package com.galletia.zsread.modules.book.warmup;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link CandidateSelector#collectCandidates}.
 */
public final class WarmupTaskContinuation extends SuspendContinuation {

    /**
     * Suspend-function label saved for this coroutine frame.
     */
    int label;

    /**
     * Result passed back when this coroutine frame resumes.
     */
    Object result;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final CandidateSelector selector;

    /**
     * Stores coroutine state for CandidateSelector's suspend entry point.
     */
    public WarmupTaskContinuation(CandidateSelector selector, SuspendContinuation continuation) {
        super(continuation);
        this.selector = selector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        /*
         * Record this resume result on the coroutine frame, set the MSB marker
         * on the label, and re-enter the suspend function.
         */
        this.result = result;
        // OR leaves the lower label bits, and so the saved step, intact.
        label |= Integer.MIN_VALUE;
        // This frame stores only label and result, so no local values are carried through it
        // across a suspension.
        return selector.collectCandidates(this);
    }
}
