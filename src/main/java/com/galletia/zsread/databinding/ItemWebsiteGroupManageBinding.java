/*
 * Binds the item_website_group_manage row, exposing the edit icon, delete text and group text.
 * Callers get an instance only through inflate or bind, and bind throws unless all three children
 * are present. getRoot returns the LinearLayoutCompat that heads the inflated row.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemWebsiteGroupManageBinding implements VBBinding {
    private final LinearLayoutCompat rootView;

    public final ImageView ivEdit;

    public final TextView tvDelete;

    public final TextView tvGroup;

    public static ItemWebsiteGroupManageBinding inflate(LayoutInflater inflater) {
        return ItemWebsiteGroupManageBinding.inflate(inflater, null, false);
    }

    public static ItemWebsiteGroupManageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // The row is inflated detached and added to the parent only when attach is true. A null
        // parent with attach true fails at addView.
        View view = inflater.inflate(LayoutRes.item_website_group_manage, parent, false);
        if (attach) parent.addView(view);
        return ItemWebsiteGroupManageBinding.bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ItemWebsiteGroupManageBinding(LinearLayoutCompat rootView, ImageView ivEdit,
                                           TextView tvDelete, TextView tvGroup) {
        this.rootView = rootView;
        this.ivEdit = ivEdit;
        this.tvDelete = tvDelete;
        this.tvGroup = tvGroup;
    }

    public static ItemWebsiteGroupManageBinding bind(View rootView) {
        int id;
        // Control leaves this block by break only when a child is null, with id set to that
        // child's ID. Reaching the return means iv_edit, tv_delete and tv_group were all non-null.
        missingId: {
            id = ViewIds.iv_edit;
            ImageView ivEdit = (ImageView) N_2.a(id, rootView);
            if (ivEdit == null) {
                break missingId;
            }
            id = ViewIds.tv_delete;
            TextView tvDelete = (TextView) N_2.a(id, rootView);
            if (tvDelete == null) {
                break missingId;
            }
            id = ViewIds.tv_group;
            TextView tvGroup = (TextView) N_2.a(id, rootView);
            if (tvGroup == null) {
                break missingId;
            }
            // Casting the root assumes the layout's top element is a LinearLayoutCompat, so
            // changing that element's type in the layout also needs this cast and the getRoot
            // return type changed.
            return new ItemWebsiteGroupManageBinding((LinearLayoutCompat) rootView,
                                                ivEdit,
                                                tvDelete,
                                                tvGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
