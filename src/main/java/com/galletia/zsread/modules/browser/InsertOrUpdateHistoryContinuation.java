/*
 * Holds the suspended state of BrowserActivity.insertOrUpdateHistory as a Kotlin coroutine
 * continuation, keeping its locals between suspension points.
 */
package com.galletia.zsread.modules.browser;

import kotlin.coroutines.Continuation;

public final class InsertOrUpdateHistoryContinuation extends coroutines.SuspendContinuation {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    Object savedState3;
    Object savedState4;
    int label;
    Object result;
    final BrowserActivity activity;
    public InsertOrUpdateHistoryContinuation(BrowserActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags this as a resumed call before control re-enters
        // insertOrUpdateHistory with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.activity.insertOrUpdateHistory(null, null, this);
    }
}
