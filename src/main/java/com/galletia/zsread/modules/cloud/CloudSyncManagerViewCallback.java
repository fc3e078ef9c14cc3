/*
 * Three CloudSyncManagerActivity button handlers share one one-argument callback type, chosen by
 * kind. Each casts its argument to View and returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.cloud;

import runtime.KotlinUnit;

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
                CloudSyncManagerActivity.onDownloadClick(activity, (View) obj);
                return KotlinUnit.INSTANCE;
            case 1:
                CloudSyncManagerActivity.onSaveClick(activity, (View) obj);
                return KotlinUnit.INSTANCE;
            // Kind 2, or any other value, goes to the delete handler.
            default:
                CloudSyncManagerActivity.onDeleteClick(activity, (View) obj);
                return KotlinUnit.INSTANCE;
        }
    }
}
