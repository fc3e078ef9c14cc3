/*
 * Holds the suspended state of ExternalBookImporter.runTimedImport. When resumed, it stores the
 * result, sets the sign bit of label and calls runTimedImport again, passing null, 0 and false
 * along with itself.
 */
package com.galletia.zsread.modules.external;

public final class BookOpenContinuation extends m6.c_2 {
    long J$0;
    Object L$0;
    Object L$1;
    boolean Z$0;
    int label;
    Object result;
    final ExternalBookImporter this$0;

    public BookOpenContinuation(ExternalBookImporter externalBookImporter, m6.c_2 $completion) {
        super($completion);
        this.this$0 = externalBookImporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runTimedImport(null, 0L, false, this);
    }
}
