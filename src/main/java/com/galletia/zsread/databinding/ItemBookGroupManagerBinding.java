/*
 * Binds the item_book_group_manager layout: an edit icon, a SkinSwitchButton and a group label,
 * exposed as final fields alongside the LinearLayoutCompat root. The two inflate overloads build
 * the view tree and pass it to bind. bind resolves each child by its ViewIds constant in a fixed
 * order and only then calls the private constructor, so an instance always carries three non-null
 * children.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.SkinSwitchButton;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookGroupManagerBinding implements VBBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView ivEdit;

    @NonNull
    public final SkinSwitchButton swShow;

    @NonNull
    public final TextView tvGroup;

    private ItemBookGroupManagerBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView ivEdit, @NonNull SkinSwitchButton swShow,
            @NonNull TextView tvGroup) {
        this.rootView = rootView;
        this.ivEdit = ivEdit;
        this.swShow = swShow;
        this.tvGroup = tvGroup;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form uses no parent and no attach, so the root gets no layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.item_book_group_manager, parent, false);
        // The view is attached here rather than by inflate so that bind always receives this
        // layout's own root and not the parent. With a null parent, this branch must not be taken.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookGroupManagerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup result is cast to its field type and checked. The first null breaks out with
        // id still set to that lookup; e.g. a missing sw_show leaves id equal to ViewIds.sw_show.
        missingId: {
            id = ViewIds.iv_edit;
            AppCompatImageView ivEdit = (AppCompatImageView) N_2.a(id, rootView);
            if (ivEdit == null) {
                break missingId;
            }

            id = ViewIds.sw_show;
            SkinSwitchButton swShow = (SkinSwitchButton) N_2.a(id, rootView);
            if (swShow == null) {
                break missingId;
            }

            id = ViewIds.tv_group;
            TextView tvGroup = (TextView) N_2.a(id, rootView);
            if (tvGroup == null) {
                break missingId;
            }

            return new ItemBookGroupManagerBinding((LinearLayoutCompat) rootView, ivEdit, swShow,
                    tvGroup);
        }
        // The numeric ID is turned into its resource name so the error names the ID, not an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
