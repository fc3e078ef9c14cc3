/*
 * Gives typed access to the three child views of the item_website_group row: the add-group icon,
 * the divider and the group-name text. Both inflate overloads build the view tree and pass its
 * root to bind. bind checks each child and either fills every field or throws. The constructor is
 * private and only bind calls it, so a binding never holds a null child view.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemWebsiteGroupBinding implements VBBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatImageView ivAddGroup;

    public final AppCompatImageView ivDivider;

    public final TextView tvGroupName;

    public static ItemWebsiteGroupBinding inflate(LayoutInflater inflater) {
        return ItemWebsiteGroupBinding.inflate(inflater, null, false);
    }

    public static ItemWebsiteGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // attachToRoot is false, so a given parent only supplies layout params. Attaching happens
        // by hand on the next line, which means parent must be non-null whenever attach is true.
        View view = inflater.inflate(LayoutRes.item_website_group, parent, false);
        if (attach) parent.addView(view);
        return ItemWebsiteGroupBinding.bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ItemWebsiteGroupBinding(LinearLayoutCompat rootView, AppCompatImageView ivAddGroup,
                                     AppCompatImageView ivDivider, TextView tvGroupName) {
        this.rootView = rootView;
        this.ivAddGroup = ivAddGroup;
        this.ivDivider = ivDivider;
        this.tvGroupName = tvGroupName;
    }

    public static ItemWebsiteGroupBinding bind(View rootView) {
        int id;
        // Each null result breaks out of this block while id still holds the ID just tried. For
        // example, if iv_add_group is found but iv_divider is not, the exception names iv_divider
        // and tv_group_name is never checked.
        missingId: {
            id = ViewIds.iv_add_group;
            AppCompatImageView ivAddGroup = (AppCompatImageView) N_2.a(id, rootView);
            if (ivAddGroup == null) {
                break missingId;
            }
            id = ViewIds.iv_divider;
            AppCompatImageView ivDivider = (AppCompatImageView) N_2.a(id, rootView);
            if (ivDivider == null) {
                break missingId;
            }
            id = ViewIds.tv_group_name;
            TextView tvGroupName = (TextView) N_2.a(id, rootView);
            if (tvGroupName == null) {
                break missingId;
            }
            // This cast needs the layout's top view to be a LinearLayoutCompat. Any other root
            // type fails with ClassCastException, not with the missing-view error.
            return new ItemWebsiteGroupBinding((LinearLayoutCompat) rootView,
                                                ivAddGroup,
                                                ivDivider,
                                                tvGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
