/*
 * Binds the empty-calendar item layout, whose root is a LinearLayoutCompat holding a Lottie
 * animation view and a text view. inflate builds the tree from LayoutRes.item_calendar_empty and
 * calls bind. bind checks both ids and throws naming the first missing one, or else builds the
 * binding.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemCalendarEmptyBinding implements VBBinding {

    private final LinearLayoutCompat rootView;

    public final LottieAnimationView lavAnim;

    public final TextView tvEmpty;

    public static ItemCalendarEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCalendarEmptyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. addView below needs it non-null when
        // attachToParent is true.
        View view = inflater.inflate(LayoutRes.item_calendar_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * lav_anim is checked before tv_empty, so a layout missing both reports lav_anim.
     */
    public static ItemCalendarEmptyBinding bind(View rootView) {
        int id;
        // A break skips the return and reaches the throw with id holding the id that failed.
        missingId: {
            id = ViewIds.lav_anim;
            LottieAnimationView lavAnim = (LottieAnimationView) N_2.a(id, rootView);
            if (lavAnim == null) {
                break missingId;
            }

            id = ViewIds.tv_empty;
            TextView tvEmpty = (TextView) N_2.a(id, rootView);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only when both views are non-null; the root cast happens after the checks.
            return new ItemCalendarEmptyBinding((LinearLayoutCompat) rootView, lavAnim, tvEmpty);
        }
        // The resource name makes the message name the view; an unknown id makes getResourceName
        // throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemCalendarEmptyBinding(LinearLayoutCompat rootView,
            LottieAnimationView lavAnim, TextView tvEmpty) {
        this.rootView = rootView;
        this.lavAnim = lavAnim;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
