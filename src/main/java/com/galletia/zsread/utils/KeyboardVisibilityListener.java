/*
 * Receives keyboard visibility, its height in pixels and the window's current visible frame.
 */
package com.galletia.zsread.utils;

import android.graphics.Rect;

/**
 * 键盘监听、回调
 */
public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeightPx, Rect windowVisibleDisplayFrame);
}
