/*
 * Finishes a read menu's hide once its animation ends. The listener keeps the sequence number from
 * when the hide began and acts only if the fragment's shared hide state is still animating with
 * that same index. It then clears the flag, stops the root view's animation, detaches itself from
 * the animation and calls finishHide.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.animation.Animation;

public final class MenuHideAnimationListener implements Animation.AnimationListener {
    public final BaseReadMenuFragment fragment;
    public final Integer sequence;
    public final Animation hideAnim;

    public MenuHideAnimationListener(BaseReadMenuFragment baseReadMenuFragment, Integer n, Animation animation) {
        this.fragment = baseReadMenuFragment;
        this.sequence = n;
        this.hideAnim = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        BaseReadMenuFragment baseReadMenuFragment = this.fragment;
        MenuState menuState = baseReadMenuFragment.hideState;
        int n = this.sequence;
        // Stale listeners are ignored: one built with sequence 2 does nothing if the index has
        // since moved to 3.
        if (menuState.animating && n == menuState.index) {
            // The flag is cleared first, so a repeated end callback for this sequence fails the
            // check above.
            menuState.animating = false;
            if (debuglog.DebugLogger.INSTANCE.isEnabled()) {
                debuglog.DebugLogger.INSTANCE.logToFile("ZSReadMenu", "error",
                        com.google.android.gms.internal.mlkit_language_id_common.I_2.g(5, "dialog.hide.animEnd ",
                        baseReadMenuFragment.getClass().getSimpleName(), "ZSReadMenu"));
            }
            baseReadMenuFragment.getBinding().viewRoot.clearAnimation();
            this.hideAnim.setAnimationListener(null);
            baseReadMenuFragment.finishHide();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
