/*
 * Binds the settings layout, a LinearLayoutCompat root holding a logout TextView and a
 * RecyclerView. inflate inflates the layout without attaching, optionally adds it to a given
 * parent, and passes the root to bind. bind requires both ids to resolve, or it throws naming the
 * missing one.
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

public final class ActivitySettingBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final TextView btnLogout;

    /**
     * 根布局
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. That root is what bind
        // casts and wraps.
        View root = inflater.inflate(LayoutRes.activity_setting, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
                                   @NonNull TextView btnLogout,
                                   @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.btnLogout = btnLogout;
        this.rvContent = rvContent;
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.btn_logout;
        // The id and root go to N_2.a and the result is cast. A null result goes straight to the
        // throw with id still set to btn_logout.
        TextView btnLogout = (TextView) N_2.a(id, view);
        if (btnLogout != null) {
            id = ViewIds.rv_content;
            RecyclerView rvContent = (RecyclerView) N_2.a(id, view);
            if (rvContent != null) {
                // The root is cast only after both children resolve. A non-LinearLayoutCompat root
                // throws ClassCastException here.
                return new ActivitySettingBinding((LinearLayoutCompat) view,
                        btnLogout,
                        rvContent);
            }
        }
        // Example: btn_logout found but rv_content null leaves id as ViewIds.rv_content, which the
        // message names.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
