/*
 * Resumption object for a suspended AutoScrollController.updateAutoReadSpeed call. invokeSuspend
 * stores the resumed value in result, sets the top bit of label while keeping its lower bits, and
 * re-enters updateAutoReadSpeed with itself. The spilled fields are never read or written by this
 * class.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import coroutines.SuspendContinuation;

/**
 * 挂起续体:恢复时重新进入 {@code controller.updateAutoReadSpeed(this)}。
 */
public final class WorkerStepDContinuation extends SuspendContinuation {

    long spilledLong0;
    float spilledFloat;
    int label;
    Object result;
    final AutoScrollController controller;

    public WorkerStepDContinuation(AutoScrollController autoScrollController, SuspendContinuation controller) {
        super(controller);
        this.controller = autoScrollController;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return controller.updateAutoReadSpeed(this);
    }
}
