/*
 * Animator listener that acts only on the end event: it clears the target view's tag, then runs
 * the supplied action, and ignores start, cancel and repeat events.
 */
package com.galletia.zsread.modules.theme;

import android.animation.Animator;
import android.view.View;

import functions.NoArgFunction;

/**
 * Clears the view's tag when the animation ends, then runs the end action.
 */
public final class ThemeAnimatorEndListener implements Animator.AnimatorListener {

    public final View target;
    public final NoArgFunction onEnd;

    public ThemeAnimatorEndListener(View target, NoArgFunction onEnd) {
        this.target = target;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The tag is cleared first, so the end action already sees the view untagged.
        target.setTag(null);
        onEnd.invoke();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
