/*
 * Runs the confirm action of one of three cloud-sync alerts, picked by classId. Each branch first
 * stores in SPSaveUId whether that alert should show again, which is the inverse of the dialog's
 * isAuthSelected state. It then starts an activity, using the given ActivityContext as the
 * Context. Case 0 opens CloudSyncManagerActivity; case 1 and every other id open CloudSyncActivity
 * with enable_cloud_sync set to false.
 */
package com.galletia.zsread.modules.dialog;

import android.content.Context;
import android.content.Intent;

import app.dialog2.ActivityContext;

import com.galletia.zsread.config.sp.SPSaveUId;
import com.galletia.zsread.modules.cloud.CloudSyncActivity;
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity;

public final class CloudAlertRunnable implements Runnable {
    public final int classId;
    public final AlertDialog alertDialog;
    public final ActivityContext activity;

    public CloudAlertRunnable(AlertDialog alertDialog, ActivityContext activity, int classId) {
        this.classId = classId;
        this.alertDialog = alertDialog;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0: {
                AlertDialog alertDialog = this.alertDialog;
                // When isAuthSelected returns true, false is stored, so this alert is marked not
                // to show again.
                SPSaveUId.INSTANCE.setShowCloudFullAlert(!alertDialog.isAuthSelected());
                // The companion is only touched here; the Intent is built directly in the next
                // line.
                CloudSyncManagerActivity.Companion.getClass();
                Context context = this.activity;
                context.startActivity(new Intent(context, (Class<?>) CloudSyncManagerActivity.class));
                return;
            }
            // Cases 1 and default build the same Intent and differ only in which SPSaveUId flag
            // they save.
            case 1: {
                AlertDialog alertDialog2 = this.alertDialog;
                SPSaveUId.INSTANCE.setShowSimDownloadAlert(!alertDialog2.isAuthSelected());
                CloudSyncActivity.Companion.getClass();
                Context context2 = this.activity;
                Intent intent = new Intent(context2, (Class<?>) CloudSyncActivity.class);
                intent.putExtra("enable_cloud_sync", false);
                context2.startActivity(intent);
                return;
            }
            // Any classId other than 0 or 1 lands here and saves the upload-alert flag.
            default: {
                AlertDialog alertDialog3 = this.alertDialog;
                SPSaveUId.INSTANCE.setShowSimUploadAlert(!alertDialog3.isAuthSelected());
                CloudSyncActivity.Companion.getClass();
                Context context3 = this.activity;
                Intent intent2 = new Intent(context3, (Class<?>) CloudSyncActivity.class);
                intent2.putExtra("enable_cloud_sync", false);
                context3.startActivity(intent2);
                return;
            }
        }
    }
}
