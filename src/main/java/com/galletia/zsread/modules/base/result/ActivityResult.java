/*
 * Holds the three values an activity returns to onActivityResult in one immutable object.
 * getCancel builds a cancelled result with null data for a given request code. isSuccess is true
 * only when the result code equals RESULT_OK.
 */
package com.galletia.zsread.modules.base.result;

import android.app.Activity;
import android.content.Intent;

public class ActivityResult {

    public final Intent data;
    public final int resultCode;
    public final int requestCode;

    public ActivityResult(Intent data, int resultCode, int requestCode) {
        this.data = data;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
    }

    public static ActivityResult getCancel(int requestCode) {
        // ResultFragment returns this after it is destroyed, so callers still get their request
        // code back.
        return new ActivityResult(null, Activity.RESULT_CANCELED, requestCode);
    }

    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == Activity.RESULT_OK;
    }

    @Override
    public String toString() {
        return "ActivityResult{" +
                "data=" + data +
                ", resultCode=" + resultCode +
                ", requestCode=" + requestCode +
                '}';
    }
}
