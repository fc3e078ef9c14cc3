package com.galletia.zsread.sync.file;

import m6.c_2;

/* Suspended state of FileSyncManager.reportFailure. */
public final class FileSyncManagerReportFailureContinuation extends c_2 {
    Object bookId;
    int label;
    Object message;
    Object result;
    final FileSyncManager this$0;

    /**
     * The owner is assigned after super(suspendLambda); the base constructor reads none of this
     * class's fields.
     */
    public FileSyncManagerReportFailureContinuation(FileSyncManager fileSyncManager, c_2 suspendLambda) {
        super(suspendLambda);
        this.this$0 = fileSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportFailure(null, null, this);
    }
}
