package com.galletia.zsread.modules.base.holder;

import android.animation.ValueAnimator;

/**
 * Bridges a ValueAnimator to a TransitionCallback: each frame's animated fraction goes to
 * onProgress until the callback is marked finished, which HolderView's end and cancel handler
 * sets.
 */
public final class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TransitionCallback callback;

    public TransitionUpdateListener(TransitionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Once finished is set, late frames are dropped, so no progress follows the final
        // onProgress(1f).
        if (!this.callback.finished) {
            this.callback.onProgress(fraction);
        }
    }
}
