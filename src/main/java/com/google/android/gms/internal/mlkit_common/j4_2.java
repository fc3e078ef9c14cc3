package com.google.android.gms.internal.mlkit_common;

import android.app.Activity;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import cn.feng.skin.manager.loader.SkinManager;

/** Resource helpers: dp sizes, colours, colour lists and strings of the application. */
public final class j4_2 {
    private j4_2() {
    }

    /** Converts dp to whole pixels. */
    public static int a(Number dp) {
        return SizeUtils.dp2px(dp.floatValue());
    }

    /** Height of the navigation bar over the activity's window; the system value before it is laid out. */
    public static int b(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets == null) {
            return BarUtils.getNavBarHeight();
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        return bars.bottom;
    }

    /** A colour of the current skin. */
    public static int c(int colorRes) {
        return SkinManager.getInstance().getColor(colorRes);
    }

    /** A colour state list of the application (the skin loader answers single colours only). */
    public static ColorStateList d(int colorRes) {
        return ContextCompat.getColorStateList(Utils.getApp(), colorRes);
    }

    /** A colour of the application's resources. */
    public static int e(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    /** A string of the application's resources. */
    public static String f(int stringRes) {
        return Utils.getApp().getString(stringRes);
    }
}
