/*
 * Wraps the item_website_group_into row and exposes its menu icon, hint text and name text as
 * typed fields. inflate creates the row and hands its root to bind. bind checks the three children
 * in a fixed order and throws on the first one that is absent, so a returned binding always
 * carries all three views.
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

public final class ItemWebsiteGroupIntoBinding implements VBBinding {
    private final LinearLayoutCompat rootView;

    public final ImageView ivMenuIcon;

    public final TextView tvMenuHint;

    public final TextView tvMenuName;

    public static ItemWebsiteGroupIntoBinding inflate(LayoutInflater inflater) {
        return ItemWebsiteGroupIntoBinding.inflate(inflater, null, false);
    }

    public static ItemWebsiteGroupIntoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attach) {
        // Inflating against the parent without attaching keeps its layout params. When attach is
        // true the view is added afterwards, which needs a non-null parent; the one-argument
        // overload passes null with attach false.
        View view = inflater.inflate(LayoutRes.item_website_group_into, parent, false);
        if (attach) parent.addView(view);
        return ItemWebsiteGroupIntoBinding.bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private ItemWebsiteGroupIntoBinding(LinearLayoutCompat rootView, ImageView ivMenuIcon,
                                         TextView tvMenuHint, TextView tvMenuName) {
        this.rootView = rootView;
        this.ivMenuIcon = ivMenuIcon;
        this.tvMenuHint = tvMenuHint;
        this.tvMenuName = tvMenuName;
    }

    public static ItemWebsiteGroupIntoBinding bind(View rootView) {
        int id;
        // The checks run icon, hint, then name, and that order decides which ID an error reports.
        // If both tv_menu_hint and tv_menu_name are absent, only tv_menu_hint is named.
        missingId: {
            id = ViewIds.iv_menu_icon;
            ImageView ivMenuIcon = (ImageView) N_2.a(id, rootView);
            if (ivMenuIcon == null) {
                break missingId;
            }
            id = ViewIds.tv_menu_hint;
            TextView tvMenuHint = (TextView) N_2.a(id, rootView);
            if (tvMenuHint == null) {
                break missingId;
            }
            id = ViewIds.tv_menu_name;
            TextView tvMenuName = (TextView) N_2.a(id, rootView);
            if (tvMenuName == null) {
                break missingId;
            }
            return new ItemWebsiteGroupIntoBinding((LinearLayoutCompat) rootView,
                                                ivMenuIcon,
                                                tvMenuHint,
                                                tvMenuName);
        }
        // getResourceName turns the int ID back into its resource name so the message can say
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
