/*
 * Binds the two icons of layout_calendar_menu, heat and sort, under a LinearLayout root. inflate
 * builds the tree and bind fills the fields. A missing icon ends bind with a NullPointerException
 * that names it.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutCalendarMenuBinding implements VBBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView ivCalenderHeat;

    public final AppCompatImageView ivCalenderSort;

    public static LayoutCalendarMenuBinding inflate(LayoutInflater inflater) {
        return LayoutCalendarMenuBinding.inflate(inflater, null, false);
    }

    public static LayoutCalendarMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // parent is used for layout params without attaching; the view is added only when attach
        // is true, and that case needs a non-null parent.
        View view = inflater.inflate(LayoutRes.layout_calendar_menu, parent, false);
        if (attach) parent.addView(view);
        return LayoutCalendarMenuBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private LayoutCalendarMenuBinding(LinearLayout rootView, AppCompatImageView ivCalenderHeat,
                                       AppCompatImageView ivCalenderSort) {
        this.rootView = rootView;
        this.ivCalenderHeat = ivCalenderHeat;
        this.ivCalenderSort = ivCalenderSort;
    }

    public static LayoutCalendarMenuBinding bind(View rootView) {
        int id;
        // If iv_calender_heat is null the block exits before iv_calender_sort is checked, so a
        // layout lacking both reports only iv_calender_heat.
        missingId: {
            id = ViewIds.iv_calender_heat;
            AppCompatImageView ivCalenderHeat = (AppCompatImageView) N_2.a(id, rootView);
            if (ivCalenderHeat == null) {
                break missingId;
            }
            id = ViewIds.iv_calender_sort;
            AppCompatImageView ivCalenderSort = (AppCompatImageView) N_2.a(id, rootView);
            if (ivCalenderSort == null) {
                break missingId;
            }
            // The root is cast to android.widget.LinearLayout here, unlike the AppCompat root type
            // used by several sibling bindings.
            return new LayoutCalendarMenuBinding((LinearLayout) rootView,
                                                ivCalenderHeat,
                                                ivCalenderSort);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
