/*
 * Supplies a fling velocity ceiling each time it is invoked, reading the scaled maximum fling
 * velocity from ViewConfiguration for the stored view's context. kind 0 returns that value whole
 * and any other kind returns it divided by 25, boxed as a Float.
 */
package com.galletia.zsread.modules.book.wrap;

import android.view.View;
import android.view.ViewConfiguration;

import functions.NoArgFunction;

/**
 * fling 上限速度的两个取值:kind=0 为系统最大 fling 速度,其它为其 1/25。
 */
public final class FlingVelocityProvider implements NoArgFunction {
    public final int kind;
    public final ReadBookView view;

    public FlingVelocityProvider(ReadBookView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        View view = this.view;
        float velocity;
        switch (kind) {
            case 0:
                velocity = ViewConfiguration.get(view.getContext()).getScaledMaximumFlingVelocity();
                break;
            default:
                // For example, a scaled maximum of 8000 gives 8000 / 25 = 320.
                velocity = ViewConfiguration.get(view.getContext()).getScaledMaximumFlingVelocity() / 25.0F;
                break;
        }
        return velocity;
    }
}
