/*
 * Binds the translate-package layout, a ConstraintLayout root holding a SmartRefreshLayout and a
 * RecyclerView. inflate inflates the layout without attaching it, adds it to the parent when
 * asked, and passes the root to bind. bind resolves refresh_layout and then rv_content,
 * constructing the binding only when both are non-null and throwing otherwise. getRoot exposes the
 * root typed as ConstraintLayout.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivityTranslatePackageBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * 根布局
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public static ActivityTranslatePackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslatePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the root rather than the parent flows into bind.
        // Attaching, if requested, happens on the next lines.
        View root = inflater.inflate(LayoutRes.activity_translate_package, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ActivityTranslatePackageBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull SmartRefreshLayout refreshLayout,
                                            @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvContent = rvContent;
    }

    @NonNull
    public static ActivityTranslatePackageBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.refresh_layout;
        // The N_2.a result is cast to SmartRefreshLayout. A null result sends control straight to
        // the throw with id still equal to refresh_layout.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, view);
        if (refreshLayout != null) {
            id = ViewIds.rv_content;
            RecyclerView rvContent = (RecyclerView) N_2.a(id, view);
            if (rvContent != null) {
                // The root must be a ConstraintLayout or this cast throws ClassCastException. The
                // cast only runs once both children are found.
                return new ActivityTranslatePackageBinding((ConstraintLayout) view,
                        refreshLayout,
                        rvContent);
            }
        }
        // Example: refresh_layout found but rv_content missing leaves id as ViewIds.rv_content, so
        // the message names that resource.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
