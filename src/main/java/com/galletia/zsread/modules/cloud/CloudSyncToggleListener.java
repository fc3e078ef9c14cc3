/*
 * Checked-change listener that sends a switch's new state, together with the button, to one of two
 * CloudSyncActivity handlers chosen by kind.
 */
package com.galletia.zsread.modules.cloud;

import android.widget.CompoundButton;

public final class CloudSyncToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final CloudSyncActivity activity;

    public CloudSyncToggleListener(CloudSyncActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        switch (kind) {
            case 0:
                // Kind 0 handles the auto-sync switch.
                CloudSyncActivity.onAutoSyncChanged(activity, button, z);
                return;
            // Any kind other than 0 goes to the SIM-network handler.
            default:
                CloudSyncActivity.onSimNetworkChanged(activity, button, z);
                return;
        }
    }
}
