/*
 * Carries a suspended deleteByTypeAndBizId call: I$0, L$0 and L$1 keep values across the
 * suspension, and label records the step to resume.
 */
package com.galletia.zsread.download;

import coroutines.SuspendContinuation;

public final class DeleteByTypeAndBizIdContinuation extends SuspendContinuation {
    int I$0;

    Object L$0;

    Object L$1;

    int label;

    Object result;

    final DownloadManager2 this$0;

    public DeleteByTypeAndBizIdContinuation(final DownloadManager2 this$0, SuspendContinuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // Setting the sign bit marks this object as a resumption while the low bits still hold the
        // step.
        this.label |= Integer.MIN_VALUE;
        return this$0.deleteByTypeAndBizId(0, null, this);
    }
}
