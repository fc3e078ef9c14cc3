/*
 * One-argument click callback for the custom background and text color screen. Case 0 passes the
 * clicked View to the back handler and any other id passes it to the save handler, returning that
 * handler's result. A non-View argument throws ClassCastException.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import functions.OneArgFunction;

public final class CustomBackTextColorFunction implements OneArgFunction {
    public final int caseId;
    public final CustomBackTextColorActivity activity;

    public CustomBackTextColorFunction(CustomBackTextColorActivity customBackTextColorActivity, int caseId) {
        this.caseId = caseId;
        this.activity = customBackTextColorActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return CustomBackTextColorActivity.onBackClick(this.activity, (View) obj);
            default:
                return CustomBackTextColorActivity.onSaveClick(this.activity, (View) obj);
        }
    }
}
