/*
 * Four CloudSyncActivity handlers share one one-argument callback type, and kind picks the
 * handler. Each branch casts the argument to the type its handler needs, so a mismatched kind and
 * argument throws ClassCastException. Every branch returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.cloud;

import runtime.KotlinUnit;

import android.view.View;

import com.galletia.zsread.data.account.UserBean;
import com.galletia.zsread.event.bean.BookChangedEvent;

import callback.BooleanCallback;

public final class CloudSyncEventCallback implements BooleanCallback {
    public final int kind;
    public final CloudSyncActivity activity;

    public CloudSyncEventCallback(CloudSyncActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // Kind 0 expects a BookChangedEvent.
                CloudSyncActivity.onBookChanged(activity, (BookChangedEvent) obj);
                return KotlinUnit.INSTANCE;
            case 1:
                // Unboxing a null Boolean here would throw NullPointerException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CloudSyncActivity.finishRefresh(activity, booleanValue);
                return KotlinUnit.INSTANCE;
            case 2:
                // Kind 2 expects a UserBean.
                CloudSyncActivity.onUserInfoLoaded(activity, (UserBean) obj);
                return KotlinUnit.INSTANCE;
            // Kind 3, or any other value, treats the argument as the tapped View and opens the
            // sync manager.
            default:
                CloudSyncActivity.openSyncManager(activity, (View) obj);
                return KotlinUnit.INSTANCE;
        }
    }
}
