/*
 * Resumption object for a suspended ReadBookView.awaitAutoDelay call. invokeSuspend stores the
 * resumed value in result, sets the top bit of label while keeping its lower bits, and calls
 * awaitAutoDelay again with 0 and itself. The spilled fields are declared here but never read or
 * written by this class.
 */
package com.galletia.zsread.modules.book.wrap;

import coroutines.SuspendContinuation;

/**
 * 挂起续体:恢复时重新进入 {@code view.awaitAutoDelay(0L, this)}。
 */
public final class ReadBookContinuation extends SuspendContinuation {

    long spilledLong0;
    long spilledLong1;
    long spilledLong2;
    int label;
    Object result;
    final ReadBookView view;

    public ReadBookContinuation(ReadBookView readBookView, SuspendContinuation view) {
        super(view);
        this.view = readBookView;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return view.awaitAutoDelay(0L, this);
    }
}
