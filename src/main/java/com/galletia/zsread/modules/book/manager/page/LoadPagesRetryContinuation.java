package com.galletia.zsread.modules.book.manager.page;

import coroutines.SuspendContinuation;

/**
 * Continuation wrapper that preserves enough coroutine state for
 * {@link PageSegmentLoader#extractSegmentText}.
 */
public final class LoadPagesRetryContinuation extends SuspendContinuation {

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
    Object file;

    /**
     * Local slot saved across a suspension point.
     */
    Object chapter;

    /**
     * Local slot saved across a suspension point.
     */
    Object book;

    /**
     * Outer object whose suspend entry point created this frame.
     */
    final PageSegmentLoader loader;

    /**
     * Stores coroutine state for PageSegmentLoader's suspend entry point.
     */
    public LoadPagesRetryContinuation(PageSegmentLoader loader, SuspendContinuation continuation) {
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
        // The sign bit is set with OR, so the lower bits still hold the saved label.
        label |= Integer.MIN_VALUE;
        // Only this frame is passed on re-entry; file, chapter and book must already be saved in
        // the fields above, because the other arguments arrive as null.
        return loader.extractSegmentText(null, null, null, this);
    }
}
