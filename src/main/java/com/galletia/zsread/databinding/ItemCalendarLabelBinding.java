/*
 * Binds the calendar label item layout's LinearLayoutCompat root and its one required TextView,
 * tv_label. inflate builds the tree from LayoutRes.item_calendar_label and calls bind, which
 * throws naming tv_label if that view is missing.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemCalendarLabelBinding implements VBBinding {

    private final LinearLayoutCompat rootView;

    public final TextView tvLabel;

    public static ItemCalendarLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCalendarLabelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching is done below, and requires a non-null
        // parent.
        View view = inflater.inflate(LayoutRes.item_calendar_label, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * With a single required id, any failure always reports tv_label.
     */
    public static ItemCalendarLabelBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.tv_label;
            TextView tvLabel = (TextView) N_2.a(id, rootView);
            if (tvLabel == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only after tv_label is found, so a wrong root
            // type shows up as ClassCastException.
            return new ItemCalendarLabelBinding((LinearLayoutCompat) rootView, tvLabel);
        }
        // Resolves the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ItemCalendarLabelBinding(LinearLayoutCompat rootView, TextView tvLabel) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
