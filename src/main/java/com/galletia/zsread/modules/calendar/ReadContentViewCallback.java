/*
 * Routes one-argument view callbacks to three static click handlers of ReadContentActivity, chosen
 * by kind. Kind 0 handles the month tab and kind 1 the years tab. Each call casts its argument to
 * View and returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.calendar;

import runtime.KotlinUnit;

import android.view.View;

import callback.BooleanCallback;

public final class ReadContentViewCallback implements BooleanCallback {
    public final int kind;
    public final ReadContentActivity activity;

    public ReadContentViewCallback(ReadContentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ReadContentActivity.onMonthTabClick(activity, (View) obj);
                return KotlinUnit.INSTANCE;
            case 1:
                ReadContentActivity.onYearsTabClick(activity, (View) obj);
                return KotlinUnit.INSTANCE;
            // Kind 2, or any other value, goes to the title click handler.
            default:
                ReadContentActivity.onTitleNameClick(activity, (View) obj);
                return KotlinUnit.INSTANCE;
        }
    }
}
