/*
 * Continuation object for the suspend method handleDownloadState of CloudSyncManagerActivity. When
 * resumed, it stores the result and calls that method again, passing itself.
 */
package com.galletia.zsread.modules.cloud;

import kotlin.coroutines.Continuation;

import coroutines.SuspendContinuation;

public final class CloudSyncDownloadContinuation extends SuspendContinuation {
    Object firstArg;
    Object result;
    int label;
    final CloudSyncManagerActivity activity;
    Object secondArg;

    public CloudSyncDownloadContinuation(CloudSyncManagerActivity cloudSyncManagerActivity, Continuation continuation) {
        super(continuation);
        this.activity = cloudSyncManagerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, following the Kotlin
        // coroutine state-machine convention; the two null arguments go in because the method is
        // being re-entered, not started fresh.
        this.label |= Integer.MIN_VALUE;
        return activity.handleDownloadState(null, null, this);
    }
}
