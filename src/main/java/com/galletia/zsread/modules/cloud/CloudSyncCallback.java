/*
 * Two CloudSyncActivity actions behind one no-argument function type, chosen by kind.
 */
package com.galletia.zsread.modules.cloud;

import runtime.KotlinUnit;

import functions.NoArgFunction;

public final class CloudSyncCallback implements NoArgFunction {
    public final int kind;
    public final CloudSyncActivity activity;

    public CloudSyncCallback(CloudSyncActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 runs the disclaimer handler for its side effect and returns unit.
                CloudSyncActivity.onDisclaimerAccepted(activity);
                return KotlinUnit.INSTANCE;
            // Any other kind returns the activity's binding.
            default:
                return CloudSyncActivity.createBinding(activity);
        }
    }
}
