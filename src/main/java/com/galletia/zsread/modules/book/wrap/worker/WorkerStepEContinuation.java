/*
 * Resumption object for a suspended AutoScrollController.delayFor call. invokeSuspend stores the
 * resumed value in result, sets the top bit of label while keeping its lower bits, and re-enters
 * delayFor with 0 and itself. The spilled fields are never read or written by this class.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import coroutines.SuspendContinuation;

/**
 * 挂起续体:恢复时重新进入 {@code controller.delayFor(0L, this)}。
 */
public final class WorkerStepEContinuation extends SuspendContinuation {

    long spilledLong0;
    long spilledLong1;
    long spilledLong2;
    int label;
    Object result;
    final AutoScrollController controller;

    public WorkerStepEContinuation(AutoScrollController autoScrollController, SuspendContinuation controller) {
        super(controller);
        this.controller = autoScrollController;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.delayFor(0L, this);
    }
}
