package com.google.android.gms.internal.mlkit_common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galletia.zsread.utils.OffsetClock;

import kotlin.jvm.functions.Function1;

/** View helpers: debounced clicks, the view's activity, and theme colouring of views. */
public final class k4_2 {
    /** Time of the last accepted click; 0 lets the next click through at once. */
    public static long lastClickTime;

    private k4_2() {
    }

    /** Sets a click listener that drops clicks within 200 ms of the last accepted one, app-wide. */
    public static void setDebouncedClick(View view, Function1<? super View, ?> block) {
        view.setOnClickListener(v -> {
            long now = OffsetClock.currentTimeMillis();
            if (Math.abs(now - lastClickTime) > 200L) {
                lastClickTime = now;
                block.invoke(v);
            }
        });
    }

    /** The activity that the view's context wraps, or null when there is none. */
    public static FragmentActivity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Rebinds every row, including those cached for reuse, so that they take the current theme. */
    public static void rebindAll(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        recyclerView.getRecycledViewPool().clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Colours the view's background, keeping its shape; a view without one gets a plain colour. */
    public static void tintBackground(int color, View view) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            background.mutate().setTint(color);
        }
    }

    /**
     * Colours the view's background by state: pressedColor while pressed (when showPressed),
     * selectedColor while selected, else normalColor.
     */
    public static void setStateBackground(int selectedColor, int pressedColor, int normalColor, View view, boolean showPressed) {
        int[][] states = {
                showPressed ? new int[]{android.R.attr.state_pressed} : new int[]{android.R.attr.state_selected},
                {android.R.attr.state_selected},
                {},
        };
        int[] colors = {showPressed ? pressedColor : selectedColor, selectedColor, normalColor};
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(normalColor);
            background = view.getBackground();
        }
        background.mutate().setTintList(new ColorStateList(states, colors));
    }

    /** Tints the image of the view. */
    public static void tintImage(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
