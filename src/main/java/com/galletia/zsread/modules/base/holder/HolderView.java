/*
 * A FrameLayout that shows at most one holder at a time, chosen by an integer status. Holders are
 * created through the adapter and cached per status. showStatus and applyStatus pick one of three
 * paths: hide the current holder, show a first holder, or swap one holder for another. Each path
 * runs a 550 ms animator whose fraction is fed to the adapter's show, hide or transform callbacks.
 * The background alpha fades alongside, in a direction set by the target holder's
 * isTransparentBackground. A status requested before the first measure, or before an adapter is
 * set, is stored and replayed later; touches are consumed while a transition runs.
 */
package com.galletia.zsread.modules.base.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.galletia.zsread.modules.book.config.OnThemeUpdater;
import com.galletia.zsread.modules.theme.ThemeColorManager;

public class HolderView extends FrameLayout implements OnThemeUpdater {

    /**
     * Sentinel status that applyStatus treats as a request to hide; Integer.MIN_VALUE is the same
     * int as StatusCodePool.CONTENT_CODE (0x80000000), so showing that code also hides.
     */
    public static final int STATUS_NONE = Integer.MIN_VALUE;

    // region Fields
    public BaseAdapter adapter;
    public BaseHolder currentHolder;
    public int status = STATUS_NONE;

    public boolean initialized;
    /**
     * Holders cached by status code, filled lazily in applyStatus and handed to the old adapter's
     * onDestroyHolder when setAdapter switches adapters.
     */
    public final SparseArray<BaseHolder> holders = new SparseArray<>();
    /**
     * Holder being hidden or replaced, kept visible while a hide or swap animates.
     */
    public BaseHolder previousHolder;
    public ValueAnimator animator;

    public Drawable background;
    /**
     * Mirrors the alpha last applied to the background, in 0..1, so isBackgroundAtTarget can
     * compare against exact 0f and 1f.
     */
    public float backgroundAlpha = 0f;

    /**
     * False until the first draw; a first show before that skips the animation and jumps straight
     * to the end state.
     */
    public boolean drawn;
    /**
     * True from the start of a transition until its onComplete; while set, dispatchTouchEvent
     * consumes touches without passing them to children.
     */
    public boolean animating;
    // endregion

    // region Constructor
    public HolderView(Context context) {
        this(context, null);
    }

    public HolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ensures a background drawable exists, falling back to white, then starts it fully
        // transparent; mutate keeps the alpha change off other drawables sharing the same state.
        background = getBackground();
        if (background == null) {
            setBackgroundColor(Color.WHITE);
            background = getBackground();
        }
        background.mutate().setAlpha(0);
    }
    // endregion

    // region Transition
    public static void applyBackgroundAlpha(HolderView holderView, float alpha) {
        holderView.setBackgroundAlpha(alpha);
    }

    /**
     * Maps animator progress to background alpha: for alpha 0.3, a transparent target gives 0.7
     * (fading out from 1 to 0), an opaque one gives 0.3 (fading in from 0 to 1).
     */
    public static float alphaForDirection(float alpha, boolean transparent) {
        return transparent ? (1f - alpha) : alpha;
    }

    private void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        background.mutate().setAlpha((int) (alpha * 255f));
    }

    /**
     * True when the background sits at the start of the fade for that direction (fully opaque
     * before fading out, fully clear before fading in); callers animate the background only then,
     * leaving one already at the other end untouched.
     */
    public final boolean isBackgroundAtTarget(boolean transparent) {
        return transparent ? (backgroundAlpha == 1f) : (backgroundAlpha == 0f);
    }

    /**
     * Runs 0 to 1 with accelerate-decelerate easing and keeps the animator so a later applyStatus
     * or setAdapter can end() it, which drives the callback to completion before new state is set.
     */
    public final void startTransition(final TransitionCallback callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(550);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new TransitionUpdateListener(callback));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, and end() may run on a
                // finished animator; the finished flag makes onProgress(1f) and onComplete run
                // once per callback.
                if (callback.finished) {
                    return;
                }

                callback.finished = true;
                callback.onProgress(1f);
                callback.onComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback.finished) {
                    return;
                }

                callback.finished = true;
                callback.onProgress(1f);
                callback.onComplete();
            }
        });
        animator.start();
        this.animator = animator;
    }
    // endregion

    // region Touch
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentHolder != null) {
            // With a holder shown: consume the event while animating; otherwise dispatch to
            // children, and if none consumes it, currentHolder.interceptTouchEvent decides.
            return animating || super.dispatchTouchEvent(ev) || currentHolder.interceptTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }
    // endregion

    // region Override
    @Override
    public void draw(Canvas canvas) {
        // Marks that the view has been on screen, which lets applyStatus animate first shows from
        // then on.
        drawn = true;
        super.draw(canvas);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Moves this view to the last child slot of its parent so it draws above its siblings;
            // e.g. children [this, A, B] become [A, B, this], while a view already last is left
            // alone.
            ViewParent parent = getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) parent;
                int childCount = rootView.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View childView = rootView.getChildAt(i);
                    if (childView == this) {
                        if (childCount - 1 > i) {
                            rootView.removeView(this);
                            rootView.addView(this, getLayoutParams());
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure enables holder creation and replays a status requested earlier, since
        // applyStatus creates holders only once initialized.
        if (!initialized) {
            initialized = true;

            if (status != STATUS_NONE) {
                applyStatus(status);
            }
        }

        // With no holder, the view measures 0×0 and takes no space; previousHolder keeps the size
        // during a hide animation.
        if (currentHolder != null || previousHolder != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Setting a color replaces the drawable, so the stored fade level is reapplied; with
        // backgroundAlpha 0 a theme color change stays invisible.
        super.setBackgroundColor(color);
        background = getBackground();
        if (background != null) {
            background.setAlpha((int) (backgroundAlpha * 255f));
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // Switching adapters ends any transition, lets the old adapter destroy every cached holder
        // and detach its view, then replays the current status through the new adapter; passing
        // the same adapter does nothing.
        if (this.adapter != adapter) {
            BaseAdapter lastAdapter = this.adapter;

            if (lastAdapter != null) {
                if (animator != null) {
                    animator.end();
                }

                for (int i = 0; i < holders.size(); i++) {
                    BaseHolder holder = holders.valueAt(i);
                    if (holder != null) {
                        lastAdapter.onDestroyHolder(holder);
                        holder.removeFromHolderView();
                    }
                }
                holders.clear();
                currentHolder = null;
                previousHolder = null;
            }

            this.adapter = adapter;

            if (status != STATUS_NONE) {
                applyStatus(status);
            }
        }
    }

    @Override
    public void refreshThemeColor() {
        setBackgroundColor(ThemeColorManager.INSTANCE.backgroundColor());
    }

    // endregion

    public void showStatus(int status) {
        // Repeating the current status is ignored, so it does not re-animate.
        if (this.status == status) {
            return;
        }
        this.status = status;
        applyStatus(status);
    }

    // region Core
    public final void applyStatus(final int status) {
        final IAdapter adapter = this.adapter;
        final BaseHolder currentHolder = this.currentHolder;

        if (status == STATUS_NONE) {
            // Hide path: the old holder stays visible while onHideTransition runs 0 to 1. The
            // background fades from 1 to 0 only if it was fully opaque. On completion the content
            // is hidden, previousHolder is cleared and requestLayout collapses the view to 0×0
            // through onMeasure.
            if (currentHolder != null) {
                // Hide current
                if (animator != null) {
                    // Ending the running animator first completes its callback, so its onComplete
                    // runs before the fields below are reassigned.
                    animator.end();
                }

                previousHolder = currentHolder;
                this.currentHolder = null;
                this.adapter.onConvert(currentHolder);
                this.adapter.onHideTransition(currentHolder, 0f);
                currentHolder.switchContentVisible(true);

                final boolean backgroundAtTarget = isBackgroundAtTarget(true);
                animating = true;
                startTransition(new TransitionCallback() {
                    @Override
                    public void onProgress(float alpha) {
                        BaseAdapter adapter = HolderView.this.adapter;
                        if (adapter != null) {
                            adapter.onHideTransition(previousHolder, alpha);
                        }

                        if (backgroundAtTarget) {
                            applyBackgroundAlpha(HolderView.this, 1f - alpha);
                        }
                    }

                    @Override
                    public void onComplete() {
                        animating = false;

                        BaseAdapter adapter = HolderView.this.adapter;
                        if (adapter != null) {
                            adapter.onCompleteHide(previousHolder);
                        }

                        if (previousHolder != null) {
                            previousHolder.switchContentVisible(false);
                        }

                        if (backgroundAtTarget) {
                            applyBackgroundAlpha(HolderView.this, 0f);
                        }

                        previousHolder = null;

                        requestLayout();
                    }
                });
            } else {
                // Hide not animated, just remove
                previousHolder = null;
                // Nothing is shown, so there is nothing to animate; only the layout is refreshed.
                requestLayout();
            }
        } else if (initialized && adapter != null) {
            BaseHolder targetHolder = holders.get(status);
            if (targetHolder == null) {
                // Holder not exist
                // Create new holder
                targetHolder = adapter.onCreateHolder(this, status);

                if (targetHolder == null) {
                    throw new IllegalArgumentException(" HolderView -> unknown holder status! ");
                } else {
                    targetHolder.bindViewToHolderView(this);
                }

                holders.put(status, targetHolder);
            }

            // First-show path: the holder becomes current and visible, and is animated in with
            // onShowTransition.
            if (currentHolder == null) {
                // First show holder
                if (animator != null) {
                    animator.end();
                }

                this.currentHolder = targetHolder;
                previousHolder = null;

                requestLayout();
                targetHolder.switchContentVisible(true);

                final boolean transparentBackground = targetHolder.isTransparentBackground();
                final boolean backgroundAtTarget = isBackgroundAtTarget(transparentBackground);
                this.adapter.onConvert(targetHolder);
                // Before any draw, the end state is applied directly: onShowTransition(1f), and
                // for an opaque holder with background alpha 0 the alpha goes straight to 1. drawn
                // is then set so later shows animate.
                if (drawn) {
                    adapter.onShowTransition(targetHolder, 0f);

                    animating = true;
                    startTransition(new TransitionCallback() {
                        @Override
                        public void onProgress(float alpha) {
                            BaseAdapter adapter = HolderView.this.adapter;
                            if (adapter != null) {
                                adapter.onShowTransition(HolderView.this.currentHolder, alpha);
                            }

                            if (backgroundAtTarget) {
                                applyBackgroundAlpha(HolderView.this, alphaForDirection(alpha, transparentBackground));
                            }
                        }

                        @Override
                        public void onComplete() {
                            animating = false;

                            BaseAdapter adapter = HolderView.this.adapter;
                            if (adapter != null) {
                                adapter.onCompleteShow(HolderView.this.currentHolder);
                            }

                            if (backgroundAtTarget) {
                                applyBackgroundAlpha(HolderView.this, alphaForDirection(1f, transparentBackground));
                            }
                        }
                    });
                } else {
                    drawn = true;
                    if (this.adapter != null) {
                        this.adapter.onShowTransition(this.currentHolder, 1f);
                    }

                    if (backgroundAtTarget) {
                        setBackgroundAlpha(alphaForDirection(1f, transparentBackground));
                    }
                }
            } else {
                // Swap path: previousHolder takes the local currentHolder captured before the
                // field changed. Both holders are stuck and visible while onHolderTransform(new,
                // old, alpha) runs. The background fades according to the new holder. On
                // completion the adapter gets completeShow and completeHide, and the old content
                // is hidden.
                if (animator != null) {
                    animator.end();
                }

                this.currentHolder = targetHolder;
                previousHolder = currentHolder;

                previousHolder.stickFromHolderView();
                targetHolder.stickFromHolderView();

                previousHolder.switchContentVisible(true);
                targetHolder.switchContentVisible(true);

                this.adapter.onConvert(targetHolder);
                this.adapter.onHolderTransform(targetHolder, currentHolder, 0f);

                final boolean transparentBackground = targetHolder.isTransparentBackground();
                final boolean backgroundAtTarget = isBackgroundAtTarget(transparentBackground);

                animating = true;
                startTransition(new TransitionCallback() {
                    @Override
                    public void onProgress(float alpha) {
                        BaseAdapter adapter = HolderView.this.adapter;
                        if (adapter != null) {
                            adapter.onHolderTransform(HolderView.this.currentHolder, previousHolder, alpha);
                        }

                        if (backgroundAtTarget) {
                            applyBackgroundAlpha(HolderView.this, alphaForDirection(alpha, transparentBackground));
                        }
                    }

                    @Override
                    public void onComplete() {
                        animating = false;

                        BaseAdapter adapter = HolderView.this.adapter;
                        if (adapter != null) {
                            adapter.onCompleteShow(HolderView.this.currentHolder);
                            adapter.onCompleteHide(previousHolder);
                        }

                        if (backgroundAtTarget) {
                            applyBackgroundAlpha(HolderView.this, alphaForDirection(1f, transparentBackground));
                        }

                        if (previousHolder != null) {
                            previousHolder.switchContentVisible(false);
                        }

                    }
                });
            }
        }
    }
    // endregion

}
