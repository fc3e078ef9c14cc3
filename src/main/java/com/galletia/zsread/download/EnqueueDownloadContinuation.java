/*
 * Carries a suspended DownloadManager2.enqueueDownload call; L$0 to L$2 keep values across the
 * suspension and label records the step to resume.
 */
package com.galletia.zsread.download;

import coroutines.SuspendContinuation;

public final class EnqueueDownloadContinuation extends SuspendContinuation {
    Object L$0;
    Object L$1;
    Object L$2;

    int label;

    Object result;

    final DownloadManager2 this$0;

    public EnqueueDownloadContinuation(final DownloadManager2 this$0, final SuspendContinuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // Setting the sign bit marks this as a resumption while keeping the step bits.
        this.label |= Integer.MIN_VALUE;
        return this$0.enqueueDownload(null, this);
    }
}
