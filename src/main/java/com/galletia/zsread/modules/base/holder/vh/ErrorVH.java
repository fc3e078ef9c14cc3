/*
 * Shows the request-failure state. bindViews makes the whole root a debounced click that reports
 * getStatusCode() to the callback, and onAnim pushes the icon up and the description down by up to
 * 56 dp while fading the content. update ignores its bean, so the layout's own icon and text show
 * unchanged.
 */
package com.galletia.zsread.modules.base.holder.vh;

import android.view.View;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.blankj.utilcode.util.ConvertUtils;
import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.utils.DebouncedClickListener;

/**
 * 请求错误 页面
 */

public class ErrorVH extends WLHolder implements IAinmHolder {

    public View iconView, descView;
    public final int animOffset = ConvertUtils.dp2px(56);

    public ErrorVH() {
        super(1);
    }

    @Override
    public final void bindViews(View root) {
        // Unlike the empty state there is no retry flag, so every click is forwarded.
        root.setOnClickListener(new DebouncedClickListener(v -> {
            if (callback != null) {
                callback.onClickRoot(getStatusCode());
            }
        }));
        iconView = getView(ViewIds.iv_holder_top);
        descView = getView(ViewIds.tv_holder_bottom);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.layout_holder_error;
    }

    @Override
    public void onAnim(float value) {
        iconView.setTranslationY(-animOffset * value);
        descView.setTranslationY(animOffset * value);
        getContentView().setAlpha(1 - value);
    }

    @Override
    public void update(ErrorBean bean) {

    }
}
