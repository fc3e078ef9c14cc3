/*
 * Inflates the edit_quiet_dialog layout and holds typed references to its text field, clear icon,
 * action and body rows, and its cancel, path, confirm and title texts. Both inflate overloads
 * inflate detached, add the root to the parent when requested, then call bind. bind checks the
 * N_2.a result for each of eight ids in order and throws on the first null, naming the id. Fields
 * are final and set once by the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class EditQuietDialogBinding implements VBBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top view must be one.
     */
    private final ConstraintLayout rootView;

    public final AppCompatEditText etName;

    public final AppCompatImageView ivClear;

    public final LinearLayoutCompat llAction;

    public final LinearLayoutCompat llBody;

    public final TextView tvCancel;

    public final TextView tvPath;

    public final TextView tvSuccess;

    public final TextView tvTitle;

    private EditQuietDialogBinding(ConstraintLayout rootView,
            AppCompatEditText etName, AppCompatImageView ivClear,
            LinearLayoutCompat llAction, LinearLayoutCompat llBody,
            TextView tvCancel, TextView tvPath, TextView tvSuccess,
            TextView tvTitle) {
        this.rootView = rootView;
        this.etName = etName;
        this.ivClear = ivClear;
        this.llAction = llAction;
        this.llBody = llBody;
        this.tvCancel = tvCancel;
        this.tvPath = tvPath;
        this.tvSuccess = tvSuccess;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditQuietDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    public static EditQuietDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so a true flag needs a
        // non-null parent or it throws NullPointerException.
        View root = inflater.inflate(LayoutRes.edit_quiet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each failed null check breaks out of the labeled block with id still set to the view that
     * was absent. For example, a null for tv_path means the five earlier ids passed and tv_path is
     * named in the message.
     */
    public static EditQuietDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.et_name;
            AppCompatEditText etName = (AppCompatEditText) N_2.a(id, rootView);
            if (etName == null) {
                break missingId;
            }

            id = ViewIds.iv_clear;
            AppCompatImageView ivClear = (AppCompatImageView) N_2.a(id, rootView);
            if (ivClear == null) {
                break missingId;
            }

            id = ViewIds.ll_action;
            LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llAction == null) {
                break missingId;
            }

            id = ViewIds.ll_body;
            LinearLayoutCompat llBody = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llBody == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) N_2.a(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            // tv_path sits between tv_cancel and tv_success. Its position in this chain decides
            // which id is reported when several views are missing.
            id = ViewIds.tv_path;
            TextView tvPath = (TextView) N_2.a(id, rootView);
            if (tvPath == null) {
                break missingId;
            }

            id = ViewIds.tv_success;
            TextView tvSuccess = (TextView) N_2.a(id, rootView);
            if (tvSuccess == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) N_2.a(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached once every lookup returned non-null. Five parameters are
            // TextView-typed, so argument order must match the constructor exactly.
            return new EditQuietDialogBinding((ConstraintLayout) rootView, etName, ivClear,
                    llAction, llBody, tvCancel, tvPath, tvSuccess, tvTitle);
        }
        // The message uses the package:type/entry name from getResourceName. An id unknown to the
        // resources makes that call throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
