/*
 * Five CloudSyncManagerActivity actions behind one no-argument function type, picked by kind.
 * Kinds 0 to 3 return whatever the matching static factory builds.
 */
package com.galletia.zsread.modules.cloud;

import runtime.KotlinUnit;

import functions.NoArgFunction;

public final class CloudSyncManagerCallback implements NoArgFunction {
    public final int kind;
    public final CloudSyncManagerActivity activity;

    public CloudSyncManagerCallback(CloudSyncManagerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CloudSyncManagerActivity.createBinding(activity);
            case 1:
                return CloudSyncManagerActivity.createBookBatchActionLauncher(activity);
            case 2:
                return CloudSyncManagerActivity.createAnimIn(activity);
            case 3:
                return CloudSyncManagerActivity.createAnimOut(activity);
            // Kind 4, or any other value, runs the batch-action dismiss handler for its side
            // effect and returns unit.
            default:
                CloudSyncManagerActivity.onBatchActionDismiss(activity);
                return KotlinUnit.INSTANCE;
        }
    }
}
