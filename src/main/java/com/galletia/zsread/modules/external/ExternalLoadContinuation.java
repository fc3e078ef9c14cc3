/*
 * Keeps the suspended state of ExternalBookImporter.tryOpenExisting. On resume it records the
 * result, sets the sign bit of label and calls tryOpenExisting again with two nulls and itself.
 */
package com.galletia.zsread.modules.external;

public final class ExternalLoadContinuation extends m6.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ExternalBookImporter this$0;

    public ExternalLoadContinuation(ExternalBookImporter externalBookImporter, m6.c_2 $completion) {
        super($completion);
        this.this$0 = externalBookImporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.tryOpenExisting(null, null, this);
    }
}
