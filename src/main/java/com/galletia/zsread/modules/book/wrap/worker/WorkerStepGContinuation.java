/*
 * Resumption object for a suspended AutoScrollController.computeTimeWindow call. invokeSuspend
 * stores the resumed value in result, sets the top bit of label while keeping its lower bits, and
 * re-enters computeTimeWindow with 0 and itself. The spilled fields are never read or written by
 * this class.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import coroutines.SuspendContinuation;

/**
 * 挂起续体:恢复时重新进入 {@code controller.computeTimeWindow(0L, this)}。
 */
public final class WorkerStepGContinuation extends SuspendContinuation {

    int spilledInt;
    long spilledLong0;
    Object spilledObject;
    int label;
    Object result;
    final AutoScrollController controller;

    public WorkerStepGContinuation(AutoScrollController autoScrollController, SuspendContinuation controller) {
        super(controller);
        this.controller = autoScrollController;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.computeTimeWindow(0L, this);
    }
}
