/*
 * Keeps a suspended DownloadStateCollector.handleState call's value, label and latest result,
 * bound to the collector. invokeSuspend records the result, sets the label's sign bit and
 * re-enters handleState with null and itself.
 */
package com.galletia.zsread.sync.file;

import coroutine.context.e_2;
import m6.c_2;

/* Suspended state of DownloadStateCollector.handleState. */
public final class FileSyncWorkerHandleStateContinuation extends c_2 {
    int label;
    Object result;
    final DownloadStateCollector this$0;
    Object value;

    public FileSyncWorkerHandleStateContinuation(DownloadStateCollector downloadStateCollector, e_2 completion) {
        super(completion);
        this.this$0 = downloadStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleState(null, this);
    }
}
