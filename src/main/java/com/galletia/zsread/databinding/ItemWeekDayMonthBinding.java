/*
 * Binds the item_week_day_month layout, which holds a done icon, a ReadWeekView and a name text
 * under a ConstraintLayout root. inflate produces the tree and bind validates it. Each child is
 * checked in turn, and the first null one raises a NullPointerException naming its resource, so a
 * built binding has every field set.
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
import com.galletia.zsread.widget.time.ReadWeekView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemWeekDayMonthBinding implements VBBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView icReadDone;

    public final ReadWeekView rwvReadWeek;

    public final TextView tvReadName;

    public static ItemWeekDayMonthBinding inflate(LayoutInflater inflater) {
        return ItemWeekDayMonthBinding.inflate(inflater, null, false);
    }

    public static ItemWeekDayMonthBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // Passing parent here while not attaching lets the root take layout params from parent.
        // Attachment happens by hand, and only when attach is true.
        View view = inflater.inflate(LayoutRes.item_week_day_month, parent, false);
        if (attach) parent.addView(view);
        return ItemWeekDayMonthBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemWeekDayMonthBinding(ConstraintLayout rootView, AppCompatImageView icReadDone,
                                     ReadWeekView rwvReadWeek, TextView tvReadName) {
        this.rootView = rootView;
        this.icReadDone = icReadDone;
        this.rwvReadWeek = rwvReadWeek;
        this.tvReadName = tvReadName;
    }

    public static ItemWeekDayMonthBinding bind(View rootView) {
        int id;
        // id is reassigned before each check so that the code after the block can report whichever
        // view was absent, for example rwv_read_week if the icon exists but the week view does
        // not.
        missingId: {
            id = ViewIds.ic_read_done;
            AppCompatImageView icReadDone = (AppCompatImageView) N_2.a(id, rootView);
            if (icReadDone == null) {
                break missingId;
            }
            id = ViewIds.rwv_read_week;
            // This cast requires the view with rwv_read_week to be a ReadWeekView; a different
            // class there throws ClassCastException instead of the missing-view error.
            ReadWeekView rwvReadWeek = (ReadWeekView) N_2.a(id, rootView);
            if (rwvReadWeek == null) {
                break missingId;
            }
            id = ViewIds.tv_read_name;
            TextView tvReadName = (TextView) N_2.a(id, rootView);
            if (tvReadName == null) {
                break missingId;
            }
            // The ConstraintLayout cast is made only after every child check has passed.
            return new ItemWeekDayMonthBinding((ConstraintLayout) rootView,
                                                icReadDone,
                                                rwvReadWeek,
                                                tvReadName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
