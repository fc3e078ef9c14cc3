/*
 * Shows the no-network state. A root click reports getStatusCode() to the callback, while a
 * separate button opens the system wireless settings. update ignores the bean and applies the icon
 * from the static icon field. onAnim moves the icon and button apart by up to 56 dp while fading
 * the content.
 */
package com.galletia.zsread.modules.base.holder.vh;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import app.res.DrawableIds;
import app.res.ViewIds;
import app.res.LayoutRes;

import com.blankj.utilcode.util.ConvertUtils;
import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.utils.DebouncedClickListener;

/**
 * 没网络 页面
 */

public class NoNetVH extends WLHolder implements IAinmHolder {

    public View retryButton;
    public ImageView iconView;
    public final int animOffset = ConvertUtils.dp2px(56);

    //default icon
    public static int icon = DrawableIds.ic_scan_wifi;

    public NoNetVH() {
        super(2);
    }

    @Override public final int getLayoutId() {
        return LayoutRes.layout_holder_no_network;
    }

    @Override
    public final void bindViews(View root) {
        root.setOnClickListener(new DebouncedClickListener(v -> {
            if (callback != null) {
                callback.onClickRoot(getStatusCode());
            }
        }));

        retryButton = getView(ViewIds.btn_goto_net);
        retryButton.setOnClickListener(new DebouncedClickListener(v -> {
            try {
                // Any exception from starting the settings screen is ignored, so the tap then does
                // nothing.
                Intent intent =  new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                v.getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }));
        iconView = (ImageView) getView(ViewIds.iv_holder_top);
    }

    @Override public void onAnim(float value) {
        iconView.setTranslationY(-animOffset * value);
        retryButton.setTranslationY(animOffset * value);
        getContentView().setAlpha(1 - value);
    }

    @Override
    public void update(ErrorBean bean) {
        // The bean is unused; only the shared icon is applied.
        iconView.setImageResource(icon);
    }
}
