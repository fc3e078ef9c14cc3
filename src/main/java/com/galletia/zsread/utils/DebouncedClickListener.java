/*
 * Wraps a click listener and forwards a click only when more than 250 ms have passed since the
 * last accepted or recorded one.
 */
package com.galletia.zsread.utils;

import android.view.View;

/**
 * 防抖点击监听器
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    /**
     * Starts at 0, so the first click passes. Dropped clicks leave it unchanged, so with clicks at
     * t, t+100 and t+300 only the first and last reach the delegate.
     */
    public long lastClickTime;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    /** Counts a click taken outside onClick (app.click2.ClickDispatcher kind 0), so the next 250 ms are dropped. */
    public final void recordClickTimeStamp(int clicks) {
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (currentTime >= 0 && timeDiff <= 250) {
            return;
        } else {
            lastClickTime = currentTime;
            delegate.onClick(v);
        }
    }
}
