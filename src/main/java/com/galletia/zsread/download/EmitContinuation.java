/*
 * Carries a suspended BizIdFilterCollector.emit call: I$0 and L$0 to L$3 keep values across
 * suspension, label records the resume step.
 */
package com.galletia.zsread.download;

import kotlin.coroutines.Continuation;
import coroutines.SuspendContinuation;

public final class EmitContinuation extends SuspendContinuation {

	int I$0;

    Object L$0;

    Object L$1;

    Object L$2;

    Object L$3;

    int label;

    Object result;

    final BizIdFilterCollector this$0;

	public EmitContinuation(final BizIdFilterCollector thisArg, Continuation completion) {
		super(completion);
        this.this$0 = thisArg;
	}
	
	@Override
	public final Object invokeSuspend(final Object $result) {
		this.result = $result;
		// Setting the sign bit marks a resumption; the lower bits still give the step.
		this.label |= Integer.MIN_VALUE;
		return this$0.emit(null, this);
	}
}
