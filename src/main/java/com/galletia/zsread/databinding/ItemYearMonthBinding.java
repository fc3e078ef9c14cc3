/*
 * Gives typed access to the single month-name text of the item_year_month layout. inflate builds
 * the layout and calls bind, which returns a binding only if tv_month_name is non-null and
 * otherwise throws naming that ID.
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

public final class ItemYearMonthBinding implements VBBinding {
    private final LinearLayoutCompat rootView;

    public final TextView tvMonthName;

    public static ItemYearMonthBinding inflate(LayoutInflater inflater) {
        return ItemYearMonthBinding.inflate(inflater, null, false);
    }

    public static ItemYearMonthBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // Detached inflation with a manual addView, so parent may be null only when attach is
        // false.
        View view = inflater.inflate(LayoutRes.item_year_month, parent, false);
        if (attach) parent.addView(view);
        return ItemYearMonthBinding.bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ItemYearMonthBinding(LinearLayoutCompat rootView, TextView tvMonthName) {
        this.rootView = rootView;
        this.tvMonthName = tvMonthName;
    }

    public static ItemYearMonthBinding bind(View rootView) {
        int id;
        // With just one child the labeled block has one break, and on that path id is always
        // tv_month_name.
        missingId: {
            id = ViewIds.tv_month_name;
            TextView tvMonthName = (TextView) N_2.a(id, rootView);
            if (tvMonthName == null) {
                break missingId;
            }
            return new ItemYearMonthBinding((LinearLayoutCompat) rootView,
                                                tvMonthName);
        }
        // The root is not checked for null before getResources is called here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
