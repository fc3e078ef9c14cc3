/*
 * One ValueAnimator update listener serves several animations: the constructor stores a target
 * object and a kind number, and on each frame onAnimationUpdate switches on kind, casts target to
 * the matching type and pushes the animator's current value into it. The caller must pair each
 * kind with a matching target and with an animator whose animated value has the boxed type that
 * case reads (Float or Integer). A mismatch fails with a ClassCastException on the first frame,
 * not at construction.
 */
package app.compat;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.animation.RefreshHolder2;
import app.reader.SlideListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.widget.AlphaTargets;
import app.layout.ScrimLayout;
import app.progress.ProgressAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the branch taken in onAnimationUpdate; it is final, so one instance drives the same
     * kind of target for its whole life.
     */
    public final int kind;
    public final Object target;

    public AnimationUpdater(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Frames are dropped while the behavior's i field is null.
                SlideListener slideListener = ((BottomSheetBehavior) this.target).i;
                if (slideListener != null) {
                    slideListener.onSlide(floatValue);
                }
                return;
            case 1:
                ((SmartRefreshLayout) this.target).v0.p((Integer) valueAnimator.getAnimatedValue(), false);
                return;
            case 2:
                SmartRefreshLayout smartRefreshLayout = ((RefreshHolder2) this.target).refreshLayout;
                // Updates happen only while both J0 and q0 are non-null, so a frame does nothing
                // otherwise; unlike kind 1, true is passed as the second argument.
                if (smartRefreshLayout.J0 != null && smartRefreshLayout.q0 != null) {
                    smartRefreshLayout.v0.p((Integer) valueAnimator.getAnimatedValue(), true);
                    return;
                }
                return;
            case 3:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) this.target;
                textView.setScaleX(floatValue2);
                textView.setScaleY(floatValue2);
                return;
            case 4:
                ((TabLayout) this.target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 5:
                ((TextInputLayout) this.target).v0.p((Float) valueAnimator.getAnimatedValue());
                return;
            case 6:
                AlphaTargets alphaTargets = (AlphaTargets) this.target;
                // Scales the animated fraction to an 8-bit alpha and truncates it, so 0.5 gives
                // 127 and 1.0 gives 255. Both drawables get the same alpha, and the host view is
                // invalidated so that the new alpha is redrawn.
                int floatValue3 = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                alphaTargets.startTarget.setAlpha(floatValue3);
                alphaTargets.endTarget.setAlpha(floatValue3);
                alphaTargets.hostView.invalidate();
                return;
            case 7:
                ((ScrimLayout) this.target).setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                // Any kind above 7, and any negative kind, is treated as a progress animation.
                ProgressAnimator.updateProgress((ProgressAnimator) this.target, (Float) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
