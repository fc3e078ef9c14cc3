package com.google.android.gms.internal.mlkit_common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galletia.zsread.modules.base.BaseActivity;

/** Activity helpers: transitions, starts and the system bars. */
public final class l0_2 {
    private l0_2() {
    }

    /** Turns off the window animation of the activity's next open or close. */
    @SuppressWarnings("deprecation")
    public static void a(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    /** Whether the fragment's screen is coloured by the reading theme (see c). */
    public static boolean b(Fragment fragment) {
        Context context = fragment.getActivity();
        return context != null && c(context);
    }

    /**
     * Whether the context's screen is coloured by the reading theme rather than the app's skin:
     * the reading screens turn skin switching off.
     */
    public static boolean c(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return !((BaseActivity<?>) context).supportThemeSwitch();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    /** Starts the intent from any context; one that is not an activity starts a new task. */
    public static void d(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Styles the navigation bar: hidden (brought back by a swipe when immersive) or shown in color,
     * with dark icons when iconBackground is light.
     */
    public static void e(Activity activity, WindowInsetsControllerCompat controller, boolean hide,
            boolean immersive, int color, int iconBackground) {
        Window window = activity.getWindow();
        showOrHide(controller, WindowInsetsCompat.Type.navigationBars(), hide, immersive);
        window.setNavigationBarColor(color);
        controller.setAppearanceLightNavigationBars(isLight(iconBackground));
    }

    /** As e(), with dark icons unless the page is dark. */
    public static void e(Activity activity, WindowInsetsControllerCompat controller, boolean hide,
            boolean immersive, int color, boolean darkPage) {
        e(activity, controller, hide, immersive, color, darkPage ? Color.BLACK : Color.WHITE);
    }

    /** As g(), with dark icons unless the page is dark. */
    public static void g(Activity activity, WindowInsetsControllerCompat controller, boolean hide,
            boolean immersive, int color, boolean darkPage) {
        g(activity, controller, hide, immersive, color, darkPage ? Color.BLACK : Color.WHITE);
    }

    /** Styles both bars with one colour. */
    public static void f(Activity activity, WindowInsetsControllerCompat controller, boolean hideStatus,
            boolean hideNavigation, boolean immersive, int color) {
        g(activity, controller, hideStatus, immersive, color, color);
        e(activity, controller, hideNavigation, immersive, color, color);
    }

    /**
     * Styles the status bar: hidden (brought back by a swipe when immersive) or shown in color,
     * with dark icons when iconBackground is light.
     */
    public static void g(Activity activity, WindowInsetsControllerCompat controller, boolean hide,
            boolean immersive, int color, int iconBackground) {
        Window window = activity.getWindow();
        showOrHide(controller, WindowInsetsCompat.Type.statusBars(), hide, immersive);
        window.setStatusBarColor(color);
        controller.setAppearanceLightStatusBars(isLight(iconBackground));
    }

    private static void showOrHide(WindowInsetsControllerCompat controller, int types, boolean hide,
            boolean immersive) {
        if (hide) {
            if (immersive) {
                controller.setSystemBarsBehavior(
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            controller.hide(types);
        } else {
            controller.show(types);
        }
    }

    private static boolean isLight(int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
}
