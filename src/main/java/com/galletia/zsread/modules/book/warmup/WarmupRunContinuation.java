package com.galletia.zsread.modules.book.warmup;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link WarmupManager#warmChapter}.
 */
public final class WarmupRunContinuation extends SuspendContinuation {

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
     * Local slot saved across a suspension point.
     */
    Object book;

    /**
     * Local slot saved across a suspension point.
     */
    Object chapter;

    /**
     * Local slot saved across a suspension point.
     */
    Object loader;

    /**
     * Flag saved while this coroutine frame is suspended.
     */
    boolean paused;

    /**
     * Flag saved while this coroutine frame is suspended.
     */
    boolean cached;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final WarmupManager manager;

    /**
     * Stores coroutine state for WarmupManager's suspend entry point.
     */
    public WarmupRunContinuation(WarmupManager manager, SuspendContinuation continuation) {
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
        // OR leaves the label's lower bits alone, so the saved step is kept alongside the marker.
        label |= Integer.MIN_VALUE;
        // Only this frame is passed on resume. book, chapter, loader, importResult and both flags
        // must be stored here before each suspension, because the argument arrives as null.
        return manager.warmChapter(null, this);
    }
}
