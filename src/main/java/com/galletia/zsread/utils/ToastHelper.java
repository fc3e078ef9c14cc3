/*
 * Shows short messages on the main thread. It prefers a centered view added to the top activity's
 * decor view and falls back to a system Toast when no live activity exists. Calls from other
 * threads are posted to mainHandler, and the custom view gets a DispatchRunnable queued for after
 * the given duration. showCustomToast instead builds a Toast around the download-done layout and
 * widens its window through reflection.
 */
package com.galletia.zsread.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.res.LayoutRes;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.databinding.ToastDownloadDoneBinding;
import com.galletia.zsread.modules.book.DispatchRunnable;

import java.lang.reflect.Field;

/**
 * Toast提示
 */
public abstract class ToastHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the name in the download-complete sentence. The view is inflated with a null parent
     * because it goes into a Toast.
     */
    public static ToastDownloadDoneBinding inflateMessage(String message) {
        Context context = ZSConfig.getContext();
        ToastDownloadDoneBinding binding = ToastDownloadDoneBinding.inflate(LayoutInflater.from(context), null, false);
        binding.tvMessage.setText("【" + message + "】已下载完成");
        return binding;
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void showToast(String message) {
        showToastDuration(2000L, message);
    }

    public static void showCustomToast(String message) {
        Toast toast = Toast.makeText(ZSConfig.getContext(), message, Toast.LENGTH_SHORT);
        ToastDownloadDoneBinding binding = inflateMessage(message);
        toast.setView(binding.getRoot());
        try {
            // mTN and mParams are private platform fields. If either is missing or inaccessible,
            // the exception is printed and the toast still shows with default sizing.
            Field mTNField = toast.getClass().getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);
            if (mTN != null) {
                Field mParamsField = mTN.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                Object params = mParamsField.get(mTN);
                if (params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
                    // Replaces the existing flags with only not-focusable and keep-screen-on, and
                    // sizes the window to full width and content height.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.show();
    }

    /**
     * 指定时长展示toast消息
     */
    public static void showToastDuration(long duration, String message) {
        // An empty or null message shows nothing.
        if (TextUtils.isEmpty(message)) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Views must not be touched off the main thread, so the request is handed to the main
            // thread's handler and this call returns.
            com.tonyodev.fetch2.fetch.I_2 showRunnable = new com.tonyodev.fetch2.fetch.I_2(1, duration, message);
            mainHandler.post(showRunnable);
            return;
        }
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Context context = ZSConfig.getContext();
            // A system Toast has only two lengths: 3000 ms picks LENGTH_LONG, while 2000 ms or
            // less picks LENGTH_SHORT.
            int length = duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(context, message, length).show();
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // An earlier view with this tag is detached before the new one is added.
        View oldView = decorView.findViewWithTag("zs_center_toast");
        if (oldView != null) {
            oldView.removeCallbacks(null);
            decorView.removeView(oldView);
        }
        // decorView is passed only so the inflater can build layout params without attaching. The
        // view is then added with centered FrameLayout params.
        TextView toastView = (TextView) LayoutInflater.from(activity).inflate(LayoutRes.toast_center, decorView, false);
        toastView.setText(message);
        toastView.setClickable(false);
        toastView.setFocusable(false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        decorView.addView(toastView, lp);
        DispatchRunnable removeRunnable = new DispatchRunnable(toastView, 22);
        // The runnable is queued on the view itself to run after duration milliseconds.
        toastView.postDelayed(removeRunnable, duration);
    }
}
