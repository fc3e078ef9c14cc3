/*
 * Click listener that sends a tap to one of three CloudSyncManagerActivity handlers, chosen by
 * kind, passing along the clicked view.
 */
package com.galletia.zsread.modules.cloud;

import android.view.View;

public final class CloudSyncManagerClickListener implements View.OnClickListener {
    public final int kind;
    public final CloudSyncManagerActivity activity;

    public CloudSyncManagerClickListener(CloudSyncManagerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CloudSyncManagerActivity.onSelectAllClick(activity, view);
                return;
            case 1:
                CloudSyncManagerActivity.onCancelEditClick(activity, view);
                return;
            // Kind 2, or any value other than 0 and 1, goes to the edit handler.
            default:
                CloudSyncManagerActivity.onEditClick(activity, view);
                return;
        }
    }
}
