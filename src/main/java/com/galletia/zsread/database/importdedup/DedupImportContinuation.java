/*
 * Holds a BookImportDedupManager, a result, a label and one saved object; invoking it calls
 * findActiveBook again, passing itself as the last argument.
 */
package com.galletia.zsread.database.importdedup;

import m6.c_2;

public final class DedupImportContinuation extends c_2 {
    final BookImportDedupManager manager;
    Object result;
    int label;
    Object savedObject0;
    public DedupImportContinuation(
            BookImportDedupManager manager,
            c_2 completion
    ) {
        super(completion);
        this.manager = manager;
    }
    @Override public Object invokeSuspend(Object $result) {
        // Sets the top bit of label but keeps its low bits, so 1 becomes 0x80000001 (-2147483647).
        result = $result; label |= Integer.MIN_VALUE;
        return manager.findActiveBook(null, this);
    }
}
