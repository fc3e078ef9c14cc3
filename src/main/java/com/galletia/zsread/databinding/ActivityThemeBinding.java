/*
 * Binds the theme screen layout, a LinearLayoutCompat root holding a reload TextView and a
 * RecyclerView. inflate inflates the layout detached, attaches it to a given parent only on
 * request, and then calls bind. bind checks btn_reload and then rv_content, returning the binding
 * only when both resolve and otherwise throwing with the failing id's resource name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivityThemeBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final TextView btnReload;

    /**
     * 根布局
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the root itself. The parent only supplies layout
        // params here.
        View root = inflater.inflate(LayoutRes.activity_theme, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ActivityThemeBinding(@NonNull LinearLayoutCompat rootView,
                                 @NonNull TextView btnReload,
                                 @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.rvContent = rvContent;
    }

    @NonNull
    public static ActivityThemeBinding bind(@NonNull View view) {
        // Holds the id most recently tried, which the exception message reports.
        int id;
        id = ViewIds.btn_reload;
        // btn_reload is checked first. If N_2.a returns null for it, rv_content is never tried.
        TextView btnReload = (TextView) N_2.a(id, view);
        if (btnReload != null) {
            id = ViewIds.rv_content;
            RecyclerView rvContent = (RecyclerView) N_2.a(id, view);
            if (rvContent != null) {
                // The root cast happens after both checks. A different root type throws
                // ClassCastException here.
                return new ActivityThemeBinding((LinearLayoutCompat) view,
                        btnReload,
                        rvContent);
            }
        }
        // Example: a layout lacking btn_reload throws a message naming ViewIds.btn_reload, even if
        // rv_content is present.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
