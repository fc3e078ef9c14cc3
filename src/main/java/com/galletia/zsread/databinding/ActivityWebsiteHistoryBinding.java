/*
 * Gives typed access to three required views of the website-history layout: a SmartRefreshLayout,
 * a RecyclerView and a TextView. The inflate overloads build the tree from
 * LayoutRes.activity_website_history and pass it to bind, which looks each child up in that order.
 * bind stops at the first absent child with a NullPointerException naming it; otherwise it builds
 * the binding with the root cast to LinearLayoutCompat.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityWebsiteHistoryBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public static ActivityWebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and done manually afterwards, so bind gets the layout root.
        // A parent is therefore required when attachToParent is true.
        View root = inflater.inflate(LayoutRes.activity_website_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Private, so that only bind, after its null checks, can create an instance.
     */
    private ActivityWebsiteHistoryBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
            @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.tvDelete = tvDelete;
    }

    @NonNull
    public static ActivityWebsiteHistoryBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Example: if refresh_layout resolves but rv_list does not, id holds ViewIds.rv_list at
        // the break. tv_delete is then never looked up, and the message names rv_list.
        missingId: {
            id = ViewIds.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.rv_list;
            RecyclerView rvList = (RecyclerView) N_2.a(id, rootView);
            if (rvList == null) {
                break missingId;
            }

            id = ViewIds.tv_delete;
            TextView tvDelete = (TextView) N_2.a(id, rootView);
            if (tvDelete == null) {
                break missingId;
            }

            return new ActivityWebsiteHistoryBinding((LinearLayoutCompat) rootView, refreshLayout,
                    rvList, tvDelete);
        }
        // The numeric id becomes its package:type/entry resource name here for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
