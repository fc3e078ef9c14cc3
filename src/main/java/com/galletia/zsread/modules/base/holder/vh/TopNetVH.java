/*
 * Shows a no-network banner at the top. Only its text view is clickable, forwarding
 * getStatusCode() to the callback, and onAnim shrinks that text vertically as the value goes from
 * 0 to 1. It answers false to interceptTouchEvent and true to isTransparentBackground, hooks
 * defined by the base holder.
 */
package com.galletia.zsread.modules.base.holder.vh;

import android.view.View;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.utils.DebouncedClickListener;

/**
 * 没网络，置顶游览 页面
 */

public class TopNetVH extends WLHolder implements IAinmHolder {

    public TopNetVH() {
        super(4);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.layout_holder_nonet_top;
    }

    @Override
    public final void bindViews(View root) {
        View txView = getView(ViewIds.tv_holder_nonet);
        txView.setOnClickListener(new DebouncedClickListener(v -> {
            if (callback != null) {
                callback.onClickRoot(getStatusCode());
            }
        }));
    }

    @Override
    public void update(ErrorBean bean) {
    }

    @Override public void onAnim(float value) {
        // The view is looked up on each frame; at value 1 its vertical scale is 0 and it is flat.
        getView(ViewIds.tv_holder_nonet).setScaleY(1 - value);
    }

    @Override
    public boolean interceptTouchEvent() {
        return false;
    }

    @Override
    public boolean isTransparentBackground() {
        return true;
    }
}
