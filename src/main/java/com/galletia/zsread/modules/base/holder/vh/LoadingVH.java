/*
 * Shows a loading animation. createView inflates the loading layout, bindViews finds the Lottie
 * view, and switchContentVisible loads and starts the animation when shown and clears it when
 * hidden. onAnim only fades the content. It extends BaseHolder directly and has no callback.
 */
package com.galletia.zsread.modules.base.holder.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.galletia.zsread.modules.base.holder.BaseHolder;

import app.res.LayoutRes;
import app.res.ViewIds;

public class LoadingVH extends BaseHolder implements IAinmHolder {

    public LottieAnimationView animView;

    public LoadingVH() {
        super(3);
    }

    @Override
    public final View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes.layout_holder_loading, null);
    }

    @Override
    public void switchContentVisible(boolean bl) {
        super.switchContentVisible(bl);
        // bindViews must already have run, otherwise animView is null here.
        if(bl) {
            // The asset is set again on every show before playing.
            animView.setAnimation("lottie/lottie_loading.json");
            animView.playAnimation();
        } else {
            animView.clearAnimation();
        }
    }

    @Override
    public final void bindViews(View root) {
        animView = (LottieAnimationView) getView(ViewIds.lav_anim);
    }

    @Override public void onAnim(float value) {
        getContentView().setAlpha(1 - value);
    }

    /**
     * 移除View
     */
    @Override
    public void removeFromHolderView() {
        super.removeFromHolderView();
    }
}
