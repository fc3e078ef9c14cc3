/*
 * Binds the calendar content item layout's ConstraintLayout root and its four required child
 * views, an icon and three text views, to typed fields. inflate builds the tree from
 * LayoutRes.item_calendar_content and calls bind. bind checks the ids in order and throws on the
 * first null result, or else builds the binding.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemCalendarContentBinding implements VBBinding {

    private final ConstraintLayout rootView;

    public final AppCompatImageView ivIcon;

    public final TextView tvContent;

    public final TextView tvRead;

    public final TextView tvTime;

    public static ItemCalendarContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCalendarContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params. Attaching happens below when
        // attachToParent is true, which then requires a non-null parent.
        View view = inflater.inflate(LayoutRes.item_calendar_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks iv_icon, tv_content, tv_read and tv_time in that order. If tv_read is absent, the
     * first two pass and the exception names tv_read.
     */
    public static ItemCalendarContentBinding bind(View rootView) {
        int id;
        // A break leaves the block with id still set to the view that failed.
        missingId: {
            id = ViewIds.iv_icon;
            AppCompatImageView ivIcon = (AppCompatImageView) N_2.a(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            TextView tvContent = (TextView) N_2.a(id, rootView);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_read;
            TextView tvRead = (TextView) N_2.a(id, rootView);
            if (tvRead == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = (TextView) N_2.a(id, rootView);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another type fails with ClassCastException
            // after all four checks succeed.
            return new ItemCalendarContentBinding((ConstraintLayout) rootView, ivIcon, tvContent,
                    tvRead, tvTime);
        }
        // Resolves the failing id to its resource name for the message; getResourceName throws
        // instead for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemCalendarContentBinding(ConstraintLayout rootView,
            AppCompatImageView ivIcon, TextView tvContent,
            TextView tvRead, TextView tvTime) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvRead = tvRead;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
