/*
 * Holds typed references to the icon, hint and name views of the item_book_group layout, so
 * callers can use them without repeated lookups. Either inflate overload creates the layout and
 * hands it to bind, while bind alone wraps a view tree that already exists. Only bind calls the
 * private constructor. bind checks the three children in a fixed order and throws
 * NullPointerException naming the first one it cannot get.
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

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookGroupBinding implements VBBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView ivMenuIcon;

    @NonNull
    public final TextView tvMenuHint;

    @NonNull
    public final TextView tvMenuName;

    private ItemBookGroupBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView ivMenuIcon, @NonNull TextView tvMenuHint,
            @NonNull TextView tvMenuName) {
        this.rootView = rootView;
        this.ivMenuIcon = ivMenuIcon;
        this.tvMenuHint = tvMenuHint;
        this.tvMenuName = tvMenuName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the parent only supplies layout params. Attaching, when
        // asked, is done by addView afterwards, which needs a non-null parent.
        View root = inflater.inflate(LayoutRes.item_book_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookGroupBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last ID tried, so a break leaves it at the missing view; e.g. if ivMenuIcon
        // is found but the tv_menu_hint lookup yields null, the exception names tv_menu_hint.
        missingId: {
            id = ViewIds.iv_menu_icon;
            AppCompatImageView ivMenuIcon = (AppCompatImageView) N_2.a(id, rootView);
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

            // The root is cast to LinearLayoutCompat, so a root of any other type fails here with
            // ClassCastException.
            return new ItemBookGroupBinding((LinearLayoutCompat) rootView, ivMenuIcon, tvMenuHint,
                    tvMenuName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
