package com.galletia.zsread.modules.calendar;

import android.view.View;

import callback.BooleanCallback;

/**
 * Routes a View to a ReadContentActivity handler by kind. Kinds beyond 0 and 1 reach
 * onTitleNameClick, and a non-View obj throws.
 */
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
                return ReadContentActivity.onMonthTabClick(activity, (View) obj);
            case 1:
                return ReadContentActivity.onYearsTabClick(activity, (View) obj);
            default:
                return ReadContentActivity.onTitleNameClick(activity, (View) obj);
        }
    }
}
