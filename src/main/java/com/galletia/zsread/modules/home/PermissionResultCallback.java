/*
 * Handles the Boolean result of a permission request for a BookFragment (classId 0) or a
 * BookListFragment (any other id). When permission is granted, it starts FileSelectLauncher with
 * the fragment's ActivityContext and code 0. When it is denied, it shows a toast asking the user
 * to grant the permission and try again.
 */
package com.galletia.zsread.modules.home;

import com.galletia.zsread.modules.base.BaseFragment;
import app.dialog2.ActivityContext;
import com.galletia.zsread.modules.imports.FileSelectLauncher;
import com.galletia.zsread.server.base.DefResult;
import com.galletia.zsread.utils.ToastHelper;

public final class PermissionResultCallback extends DefResult {
    public final int classId;
    public final BaseFragment fragment;

    public PermissionResultCallback(BaseFragment baseFragment, int classId) {
        this.classId = classId;
        this.fragment = baseFragment;
    }

    @Override
    public final void doNext(Object obj) {
        switch (this.classId) {
            case 0:
                // A null result throws NullPointerException on unboxing.
                if (((Boolean) obj).booleanValue()) {
                    // fragment is cast to the subtype that matches classId, so case 0 built with a
                    // BookListFragment throws ClassCastException.
                    ActivityContext activity = (ActivityContext) ((BookFragment) this.fragment).getActivityThis();
                    FileSelectLauncher.INSTANCE.start(activity, 0);
                } else {
                    ToastHelper.showToast("获取权限失败, 请授权后重试");
                }
                return;
            default:
                if (((Boolean) obj).booleanValue()) {
                    ActivityContext activity = (ActivityContext) ((BookListFragment) this.fragment).getActivityThis();
                    FileSelectLauncher.INSTANCE.start(activity, 0);
                } else {
                    ToastHelper.showToast("获取权限失败, 请授权后重试");
                }
                return;
        }
    }
}
