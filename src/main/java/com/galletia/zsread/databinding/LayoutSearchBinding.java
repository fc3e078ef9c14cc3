/*
 * Binds the search layout, whose root is a LinearLayoutCompat holding one edit text and two image
 * views. inflate builds the tree from LayoutRes.layout_search, adds it to a parent when asked, and
 * calls bind. bind checks the three ids in order, then either builds the object or throws with the
 * name of the first missing one.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class LayoutSearchBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatEditText etContent;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    private LayoutSearchBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatEditText etContent,
                                @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivTitleBack) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivClear = ivClear;
        this.ivTitleBack = ivTitleBack;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params based on the parent without
        // attaching it; addView below does the attach and needs a non-null parent.
        View root = inflater.inflate(LayoutRes.layout_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayoutCompat, because the constructor call casts it to that type.
     */
    @NonNull
    public static LayoutSearchBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // A null result breaks to the throw with id left at the failing view's id; for example, if
        // only iv_clear is missing, the message names iv_clear and iv_title_back is never checked.
        missingId: {
            id = ViewIds.et_content;
            AppCompatEditText etContent = (AppCompatEditText) N_2.a(id, rootView);
            if (etContent == null) {
                break missingId;
            }

            id = ViewIds.iv_clear;
            AppCompatImageView ivClear = (AppCompatImageView) N_2.a(id, rootView);
            if (ivClear == null) {
                break missingId;
            }

            id = ViewIds.iv_title_back;
            AppCompatImageView ivTitleBack = (AppCompatImageView) N_2.a(id, rootView);
            if (ivTitleBack == null) {
                break missingId;
            }

            // All three views were non-null to get here.
            return new LayoutSearchBinding((LinearLayoutCompat) rootView, etContent, ivClear, ivTitleBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
