/*
 * Binds the custom cover dialog layout to seven typed view fields under a LinearLayoutCompat root.
 * Callers inflate through either inflate method, which always calls bind, or call bind directly on
 * a root they already have. bind checks each id in order and builds the instance only if every
 * lookup returns a view. Otherwise it throws a NullPointerException naming the first missing id.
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

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class CustomCoverDialogBinding implements VBBinding {
    /**
     * The view bind received, narrowed to LinearLayoutCompat and returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Each public field is written once by the private constructor, which bind calls only after
     * all seven lookups succeed, so every field holds a view.
     */
    @NonNull
    public final BookCoverView ivCover;

    @NonNull
    public final LinearLayoutCompat llRemote;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvLocals;

    @NonNull
    public final TextView tvRemote;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static CustomCoverDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomCoverDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation leaves the root detached. The parent only supplies layout params, and addView
        // attaches the root when asked, throwing NullPointerException if parent is null.
        View root = inflater.inflate(LayoutRes.custom_cover_dialog , parent, false);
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

    private CustomCoverDialogBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull BookCoverView ivCover, @NonNull LinearLayoutCompat llRemote,
            @NonNull TextView tvCancel, @NonNull TextView tvLocals, @NonNull TextView tvRemote,
            @NonNull TextView tvRestore, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.llRemote = llRemote;
        this.tvCancel = tvCancel;
        this.tvLocals = tvLocals;
        this.tvRemote = tvRemote;
        this.tvRestore = tvRestore;
        this.tvTitle = tvTitle;
    }

    /**
     * The first absent id in order is the one reported. With tv_locals and tv_title both missing,
     * the message names tv_locals, the fourth id checked.
     */
    @NonNull
    public static CustomCoverDialogBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // break skips the return below, so the throw after this labeled block runs only when a
        // lookup returned null.
        missingId: {
            id = ViewIds.iv_cover;
            BookCoverView ivCover = (BookCoverView) N_2.a(id, rootView);
            if (ivCover == null) {
                break missingId;
            }

            id = ViewIds.ll_remote;
            LinearLayoutCompat llRemote = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llRemote == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) N_2.a(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tv_locals;
            TextView tvLocals = (TextView) N_2.a(id, rootView);
            if (tvLocals == null) {
                break missingId;
            }

            id = ViewIds.tv_remote;
            TextView tvRemote = (TextView) N_2.a(id, rootView);
            if (tvRemote == null) {
                break missingId;
            }

            id = ViewIds.tv_restore;
            TextView tvRestore = (TextView) N_2.a(id, rootView);
            if (tvRestore == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) N_2.a(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // The root's LinearLayoutCompat cast is checked only here, after all lookups have
            // passed.
            return new CustomCoverDialogBinding((LinearLayoutCompat) rootView, ivCover, llRemote,
                    tvCancel, tvLocals, tvRemote, tvRestore, tvTitle);
        }
        // getResourceName converts the failed numeric id into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
