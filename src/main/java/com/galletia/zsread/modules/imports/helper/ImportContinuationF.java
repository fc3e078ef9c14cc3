/*
 * Holds four saved objects, one saved int and the resume result of a suspended syncBookWithGroup
 * call, and resumes the call by passing itself back in.
 */
package com.galletia.zsread.modules.imports.helper;

import coroutines.SuspendContinuation;

// Continuation for BookCloudImportHelper.syncBookWithGroup
public final class ImportContinuationF extends SuspendContinuation {
    final BookCloudImportHelper helper;
    int state;
    int savedInt0;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    Object result;

    public ImportContinuationF(BookCloudImportHelper helper, SuspendContinuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        // The null first argument means any data needed after resuming comes from the saved object
        // and int fields.
        return helper.syncBookWithGroup(null, this);
    }
}
