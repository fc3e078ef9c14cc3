/*
 * Holds the saved locals and the resume result of a suspended ensureRemoteId call, and resumes the
 * call by passing itself back in.
 */
package com.galletia.zsread.modules.imports.helper;

import coroutines.SuspendContinuation;

// Continuation for BookCloudImportHelper.ensureRemoteId
public final class ImportContinuationA extends SuspendContinuation {
    final BookCloudImportHelper helper;
    int state;
    Object savedObject0;
    Object result;

    public ImportContinuationA(BookCloudImportHelper helper, SuspendContinuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        // The method is re-entered with a null first argument, so on resume it gets its data from
        // this object's saved fields.
        return helper.ensureRemoteId(null, this);
    }
}
