/*
 * Stores the suspended state of BookFileChecker.check in four object slots and label. On resume it
 * saves the result, sets the sign bit of label and calls check again with null and itself.
 */
package com.galletia.zsread.modules.external;

public final class SuspendContinuation extends m6.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final BookFileChecker this$0;

    public SuspendContinuation(BookFileChecker bookFileChecker, m6.c_2 $completion) {
        super($completion);
        this.this$0 = bookFileChecker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.check(null, this);
    }
}
