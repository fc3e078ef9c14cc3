package com.galletia.zsread.modules.cloud;

import android.view.View;

import callback.BooleanCallback;

public final class CloudSyncManagerViewCallback implements BooleanCallback {
    public final int kind;
    public final CloudSyncManagerActivity activity;

    public CloudSyncManagerViewCallback(CloudSyncManagerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return CloudSyncManagerActivity.onDownloadClick(activity, (View) obj);
            case 1:
                return CloudSyncManagerActivity.onSaveClick(activity, (View) obj);
            default:
                return CloudSyncManagerActivity.onDeleteClick(activity, (View) obj);
        }
    }
}
