/*
 * Binds the background color settings layout, a LinearLayoutCompat root holding one RecyclerView.
 * inflate builds the tree from LayoutRes.layout_setting_back_color and passes the root to bind,
 * which resolves the single id and either wraps both views or throws naming that id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class LayoutSettingBackColorBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvSettingColor;

    private LayoutSettingBackColorBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull RecyclerView rvSettingColor) {
        this.rootView = rootView;
        this.rvSettingColor = rvSettingColor;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSettingBackColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingBackColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.layout_setting_back_color, parent, false);
        // A non-null parent is required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one view to check, no labeled block is needed: the null test throws directly.
     */
    @NonNull
    public static LayoutSettingBackColorBinding bind(@NonNull View rootView) {
        int id = ViewIds.rv_setting_color;
        RecyclerView rvSettingColor = (RecyclerView) N_2.a(id, rootView);
        if (rvSettingColor == null) {
            // The message carries the full resource name of rv_setting_color, the only id this
            // class can report.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a LinearLayoutCompat; any other type throws
        // ClassCastException.
        return new LayoutSettingBackColorBinding((LinearLayoutCompat) rootView, rvSettingColor);
    }
}
