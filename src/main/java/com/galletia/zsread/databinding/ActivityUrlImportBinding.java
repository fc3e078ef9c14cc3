/*
 * Binds the URL-import layout, a LinearLayoutCompat root holding a download TextView, an
 * AppCompatEditText and a clear-icon image. inflate inflates the layout detached, optionally adds
 * it to a parent, and calls bind. bind checks btn_url_download, et_url_content and iv_url_clear in
 * that order, building the binding only when all three resolve. This binding keeps no public root
 * field, so the root is reachable only through getRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivityUrlImportBinding implements VBBinding {

    /**
     * 控件
     */
    @NonNull
    public final TextView btnUrlDownload;
    @NonNull
    public final AppCompatEditText etUrlContent;
    @NonNull
    public final AppCompatImageView ivUrlClear;

    /**
     * 根布局
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public static ActivityUrlImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUrlImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced false, so the view handed to bind is always this layout's root.
        View root = inflater.inflate(LayoutRes.activity_url_import, parent, false);
        // attachToParent true requires a non-null parent, because addView is called
        // unconditionally in that branch.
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

    private ActivityUrlImportBinding(@NonNull LinearLayoutCompat rootView,
                                     @NonNull TextView btnUrlDownload,
                                     @NonNull AppCompatEditText etUrlContent,
                                     @NonNull AppCompatImageView ivUrlClear) {
        this.rootView = rootView;
        this.btnUrlDownload = btnUrlDownload;
        this.etUrlContent = etUrlContent;
        this.ivUrlClear = ivUrlClear;
    }

    @NonNull
    public static ActivityUrlImportBinding bind(@NonNull View view) {
        // Updated before each lookup so that a failure reports exactly which id came back null.
        int id;
        id = ViewIds.btn_url_download;
        // Each of the three ids is passed with the root to N_2.a and the result is cast to the
        // field's declared type. A null result skips the remaining checks.
        TextView btnUrlDownload = (TextView) N_2.a(id, view);
        if (btnUrlDownload != null) {
            id = ViewIds.et_url_content;
            AppCompatEditText etUrlContent = (AppCompatEditText) N_2.a(id, view);
            if (etUrlContent != null) {
                id = ViewIds.iv_url_clear;
                AppCompatImageView ivUrlClear = (AppCompatImageView) N_2.a(id, view);
                if (ivUrlClear != null) {
                    // The root is cast to LinearLayoutCompat here, after all three children
                    // resolve. Any other root type throws ClassCastException.
                    return new ActivityUrlImportBinding((LinearLayoutCompat) view,
                            btnUrlDownload,
                            etUrlContent,
                            ivUrlClear);
                }
            }
        }
        // Example: if btn_url_download and et_url_content resolve but iv_url_clear does not, id
        // equals ViewIds.iv_url_clear. The message carries that resource name.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(id)));
    }
}
