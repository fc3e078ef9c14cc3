/*
 * Animator listener that sets the magnifier's progress to 0 at one point of an animation unless
 * resetOnFinish is set. Which callback does the reset depends on kind: kind 0 does it on cancel
 * and any other kind on end, while start and repeat do nothing.
 */
package com.galletia.zsread.modules.book.wrap;

import android.animation.Animator;

/**
 * Bridges generic Android animator callbacks into magnifier lifecycle behavior.
 */
public final class MagnifierAnimatorListener implements Animator.AnimatorListener {

    /**
     * Selects which callback variant this listener implements.
     */
    public final int kind;

    /**
     * When false, the magnifier progress is reset to zero.
     */
    public final boolean resetOnFinish;

    /**
     * Magnifier view updated by this listener.
     */
    public final ReadMagnifierView magnifier;

    public MagnifierAnimatorListener(boolean resetOnFinish, ReadMagnifierView obj, int kind) {
        this.kind = kind;
        this.resetOnFinish = resetOnFinish;
        this.magnifier = obj;
    }

    private final void onStartHook(Animator animator) {
    }

    private final void onEndHook(Animator animator) {
    }

    private final void onCancelHook(Animator animator) {
    }

    private final void onRepeatHook(Animator animator) {
    }

    private final void onStartReverseHook(Animator animator) {
    }

    private final void onEndReverseHook(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Kind 0 reacts only to cancellation, so a kind 0 animation that ends normally keeps
        // whatever progress it reached.
        switch (this.kind) {
            case 0:
                if (!this.resetOnFinish) {
                    magnifier.progress = 0.0f;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // For kinds other than 0 the reset happens on end, and Android also calls onAnimationEnd
        // after onAnimationCancel, so a cancelled animation of these kinds is reset as well.
        switch (this.kind) {
            case 0:
                break;
            default:
                if (!this.resetOnFinish) {
                    magnifier.progress = 0.0f;
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int kind = this.kind;
    }
}
