/*
 * Keeps the suspended locals, including an index, of BrowserActivity.saveBookRecords between
 * suspension points as a Kotlin coroutine continuation.
 */
package com.galletia.zsread.modules.browser;

import kotlin.coroutines.Continuation;

public final class SaveBookRecordsContinuation extends coroutines.SuspendContinuation {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    Object savedState3;
    int savedIndex;
    int label;
    Object result;
    final BrowserActivity activity;
    public SaveBookRecordsContinuation(BrowserActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags a resumed call before re-entering saveBookRecords with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.activity.saveBookRecords(null, this);
    }
}
