/*
 * Infers the soft keyboard's state from how far the window's visible bottom has risen above a
 * baseline frame, on each global layout of the root view it registers with. It reports to listener
 * only on a state change or when the height moves by more than 4 dp. listener must be set before
 * the first layout pass.
 */
package com.galletia.zsread.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 通过窗口可见区域的变化检测软键盘的显示、隐藏与高度变化
 */
public final class KeyboardHeightDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Static: shared baseline frame, replaced when the window width changes or the visible bottom grows.
     */
    public static final Rect visibleFrame = new Rect(); // 基准可见区域
    public static final int minChangePx = ConvertUtils.dp2px(4f); // 滞回阈值：4dp
    public static final int minKeyboardHeightPx = ConvertUtils.dp2px(60f); // 最小有效键盘高度阈值：60dp
    public final View rootView; // 用于获取窗口可见区域的根视图
    public KeyboardVisibilityListener listener;

    /**
     * Starting at -1 means a first pass with height 0 differs by only 1 px, so no closed event is
     * sent at startup.
     */
    public int lastHeight = -1;
    public boolean keyboardOpen = false;

    public KeyboardHeightDetector(ViewGroup root) {
        rootView = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        Rect visible = visibleFrame;
        if (visible.isEmpty() || visible.width() != r.width() || r.bottom > visible.bottom) {
            visible.set(r);
        }
        // For example, a baseline bottom of 2400 px and a current bottom of 1600 px give 800 px,
        // which is reported as open because it is at least the 60 dp threshold.
        int height = visible.bottom - r.bottom;
        int threshold = minKeyboardHeightPx;
        int min = minChangePx;
        if (height >= threshold) {
            if (true != keyboardOpen || Math.abs(height - lastHeight) > min) {
                lastHeight = height;
                keyboardOpen = true;
                listener.onKeyboardVisibilityChanged(true, height, r);
            }
        } else {
            if (keyboardOpen || Math.abs(height - lastHeight) > min) {
                lastHeight = height;
                keyboardOpen = false;
                listener.onKeyboardVisibilityChanged(false, height, r);
            }
        }
    }
}
