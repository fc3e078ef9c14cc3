/*
 * Binds to a title-bar ConstraintLayout and offers setters for its title, back button, left and
 * right text, and right image. Once titleLayout is set, findViews looks up the child views, sets
 * the default back icon with a debounced back click, and sizes the status-bar spacer. Most setters
 * null-check their view, so ids absent from the layout are ignored. Changing or hiding the
 * background calls refreshSystemBar2, which finds the hosting BaseActivity and asks it to refresh
 * the system bar.
 */
package com.galletia.zsread.widget.titlebar;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import listener.BackClickListener;

import app.res.DrawableIds;
import app.res.ViewIds;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.android.gms.internal.mlkit_common.b7;
import com.galletia.zsread.modules.base.BaseActivity;
import com.galletia.zsread.utils.DebouncedClickListener;

/**
 *  title代理view
 */
public class TitleProxy {
    /**
     * Must be assigned before findViews runs. While it is null, findViews does nothing and every
     * view stays null, so the null-checking setters below have no effect.
     */
    public ConstraintLayout titleLayout;

    // 状态栏兼容处理
    public View statusBarSpace;

    public final void findViews() {
        if (titleLayout != null) {
            titleBackground = titleLayout.findViewById(ViewIds.iv_title_bg);
            titleText = titleLayout.findViewById(ViewIds.tv_title_name);
            backButton = titleLayout.findViewById(ViewIds.iv_title_back);
            rightText = titleLayout.findViewById(ViewIds.tv_title_right);
            leftText = titleLayout.findViewById(ViewIds.text_title_left);
            defaultLayout = titleLayout.findViewById(ViewIds.cl_default);
            contentLayout = titleLayout.findViewById(ViewIds.fl_title_content);
            rightLayout = titleLayout.findViewById(ViewIds.ll_right_layout);

            // backButton is used here without a null check, so the layout must contain
            // iv_title_back.
            backButton.setImageResource(DrawableIds.ic_back_black);
            menuImage = titleLayout.findViewById(ViewIds.iv_title_menu);
            rightImage = titleLayout.findViewById(ViewIds.iv_title_right);
            titleLayout.findViewById(ViewIds.space_content);
            statusBarSpace = titleLayout.findViewById(ViewIds.space_position);

            // The spacer is resized to the status bar height in pixels only when that height is at
            // least 8; a reported 0 leaves the layout height untouched.
            if (null != statusBarSpace) {
                int statusBarHeight = BarUtils.getStatusBarHeight();
                if (statusBarHeight >= 8) {
                    ViewGroup.LayoutParams statusBarParams = statusBarSpace.getLayoutParams();
                    statusBarParams.height = statusBarHeight;
                    statusBarSpace.setLayoutParams(statusBarParams);
                }
            }

            // The default back action is debounced, and setBackButton replaces both the icon and
            // this listener.
            backButton.setOnClickListener(new DebouncedClickListener(new BackClickListener()));
        }
    }

    public View titleBackground;
    public TextView titleText;
    public TextView leftText;
    public AppCompatImageView menuImage;
    public AppCompatImageView rightImage;
    public TextView rightText;
    public AppCompatImageView backButton;
    public FrameLayout contentLayout;
    public LinearLayoutCompat rightLayout;
    public ConstraintLayout defaultLayout;

    /**
     * The color resource is resolved through ColorUtils. Unlike the other setters, this one makes
     * no null check, so findViews must already have found iv_title_bg.
     */
    public final void setBackgroundColor(@ColorRes int color) {
        ColorDrawable colorDrawable = new ColorDrawable(ColorUtils.getColor(color));
        titleBackground.setBackground(colorDrawable);
        refreshSystemBar2();
    }

    public final void setBackButton(@DrawableRes int drawable, View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setImageResource(drawable);
            backButton.setOnClickListener(new DebouncedClickListener(listener));
        }
    }

    public final void setBackVisible(boolean visible) {
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The listener is set directly rather than wrapped in DebouncedClickListener as in the other
     * click setters.
     */
    public final void setSelectAllAction(View.OnClickListener listener) {
        if (leftText != null) {
            leftText.setText("\u5168\u9009");
            leftText.setOnClickListener(listener);
            b7.a(leftText, true);
        }
    }

    public final void setLeftText(String text) {
        if (leftText != null) {
            leftText.setText(text);
            b7.a(leftText, true);
        }
    }

    public final void setRightImage(int res, View.OnClickListener listener) {
        if (rightImage != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(res);
            rightImage.setOnClickListener(new DebouncedClickListener(listener));
        }
    }

    /**
     * The value is passed to setPadding as it is for left and right, with top and bottom set to 0.
     */
    public final void setRightImagePadding(int dp) {
        if (rightImage != null) {
            rightImage.setPadding(dp, 0, dp, 0);
        }
    }

    public final void setRightImageVisible(boolean visible) {
        if (rightImage != null) {
            rightImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setRightText(String text, View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
            rightText.setOnClickListener(new DebouncedClickListener(listener));
        }
    }

    public final void setRightTextVisible(boolean visible) {
        if (rightText != null) {
            rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * INVISIBLE keeps the background's space in the layout, and the system bar is then asked to
     * refresh.
     */
    public final void hideTitleBackground() {
        if (titleBackground != null) {
            titleBackground.setVisibility(View.INVISIBLE);
            refreshSystemBar2();
        }
    }

    /**
     * Walks the chain of ContextWrapper base contexts from the background's context until it
     * reaches a BaseActivity, then calls its refreshSystemBar. If the chain ends without one,
     * nothing happens.
     */
    public final void refreshSystemBar2() {
        if (titleBackground == null) {
            return;
        }
        Context context = titleBackground.getContext();
        if (context instanceof ContextWrapper) {
            while (context instanceof ContextWrapper) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).refreshSystemBar();
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
    }
}
