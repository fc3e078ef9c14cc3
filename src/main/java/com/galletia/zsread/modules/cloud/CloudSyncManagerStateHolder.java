/*
 * CloudSyncAdapter subclass that only keeps a reference to its manager activity.
 */
package com.galletia.zsread.modules.cloud;

import cloudsync.CloudSyncAdapter;

public final class CloudSyncManagerStateHolder extends CloudSyncAdapter {

    public final CloudSyncManagerActivity activity;

    public CloudSyncManagerStateHolder(CloudSyncManagerActivity cloudSyncManagerActivity) {
        this.activity = cloudSyncManagerActivity;
    }
}
