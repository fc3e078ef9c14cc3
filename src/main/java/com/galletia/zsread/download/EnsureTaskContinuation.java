/*
 * Carries a suspended DownloadManager2.ensureTask call; L$0 and L$1 keep values across suspension,
 * label records the resume step.
 */
package com.galletia.zsread.download;

import coroutines.SuspendContinuation;

public final class EnsureTaskContinuation extends SuspendContinuation {
    Object L$0;
    Object L$1;

    int label;

    Object result;

    final DownloadManager2 this$0;
	
    public EnsureTaskContinuation(final DownloadManager2 this$0, final SuspendContinuation completion) {
        super(completion);
        this.this$0 = this$0;
	}

    @Override
    public final Object invokeSuspend(final Object res$iv) {
        this.result = res$iv;
        // Setting the sign bit flags a resumption while keeping the step bits.
        this.label |= Integer.MIN_VALUE;
        return this$0.ensureTask(null, this);
    }
}
