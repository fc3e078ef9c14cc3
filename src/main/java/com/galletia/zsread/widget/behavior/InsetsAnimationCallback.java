/*
 * Holds targetView at its old screen position while the window insets animate, then eases it into
 * its new place. onPrepare stores the Y before the layout changes. onStart measures the Y after
 * layout and sets translationY to the gap. onProgress narrows that gap toward 0 as the matching
 * animation runs, and onEnd clears it. Each step reads the field that the step before it wrote.
 */
package com.galletia.zsread.widget.behavior;

import insets.DismissAction;

import app.anim.ChunkStore;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import interpolation.LerpUtils;

class InsetsAnimationCallback extends DismissAction {

    public final View targetView;
    public int startScreenY;
    public int translationOffset;
    public final int[] location = new int[2];

    public InsetsAnimationCallback(View view) {
        this.targetView = view;
    }

    @Override
    public final void onPrepare() {
        targetView.getLocationOnScreen(location);
        startScreenY = location[1];
    }

    @Override
    public final ChunkStore onStart(ChunkStore animation) {
        targetView.getLocationOnScreen(location);
        int endY = location[1];
        // For example, with 1200 before and 900 after, the offset of 300 draws the view at 900 +
        // 300 = 1200, where it was.
        translationOffset = startScreenY - endY;
        targetView.setTranslationY(translationOffset);
        return animation;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        for (WindowInsetsAnimationCompat runningAnimation : runningAnimations) {
            // 8 is the IME insets type mask
            if ((runningAnimation.a.c() & 8) != 0) {
                float translationY = LerpUtils.lerp(
                        translationOffset, 0,
                        runningAnimation.a.b()
                );
                targetView.setTranslationY(translationY);
                break;
            }
        }
        return insets;
    }

    @Override
    public final void onEnd() {
        targetView.setTranslationY(0);
    }
}
