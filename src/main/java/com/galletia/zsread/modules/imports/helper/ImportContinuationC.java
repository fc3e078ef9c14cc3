/*
 * Holds the saved locals, the local book object and the resume result of a suspended
 * commitBookGroup call, and resumes the call by passing itself back in.
 */
package com.galletia.zsread.modules.imports.helper;

import coroutines.SuspendContinuation;

// Continuation for BookCloudImportHelper.commitBookGroup
public final class ImportContinuationC extends SuspendContinuation {
    final BookCloudImportHelper helper;
    int state;
    int savedInt0;
    Object savedObject0;
    Object savedObject1;
    Object localBook;
    Object result;

    public ImportContinuationC(BookCloudImportHelper helper, SuspendContinuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        // The null first argument means any data needed after resuming comes from localBook and
        // the other saved fields.
        return helper.commitBookGroup(null, this);
    }
}
