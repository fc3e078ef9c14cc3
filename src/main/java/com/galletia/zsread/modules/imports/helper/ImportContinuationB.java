/*
 * Holds the saved locals, the ledger object and the resume result of a suspended syncGroupLocked
 * call, and resumes the call by passing itself back in.
 */
package com.galletia.zsread.modules.imports.helper;

import coroutines.SuspendContinuation;

// Continuation for BookCloudImportHelper.syncGroupLocked
public final class ImportContinuationB extends SuspendContinuation {
    final BookCloudImportHelper helper;
    int state;
    Object savedObject0;
    Object ledger;
    Object result;
    int savedInt0;
    int savedInt1;

    public ImportContinuationB(BookCloudImportHelper helper, SuspendContinuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        // The null first argument means any data needed after resuming comes from state, ledger
        // and the saved fields.
        return helper.syncGroupLocked(null, this);
    }
}
