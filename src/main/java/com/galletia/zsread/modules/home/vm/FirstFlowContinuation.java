/*
 * Carries FilterBooksCollector.emit across a suspension: invokeSuspend records the resumed value
 * and calls emit again with null and itself.
 */
package com.galletia.zsread.modules.home.vm;

/**
 * Suspend state of FilterBooksCollector.emit.
 */
public final class FirstFlowContinuation extends m6.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final FilterBooksCollector collector;

    public FirstFlowContinuation(FilterBooksCollector collector, l6.e_2 p1) {
        super(p1);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so label 2 becomes -2147483646 while
        // its low bits still read 2.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
