/*
 * Inflates the content edit dialog layout and holds typed references to its AppCompat text field
 * and clear icon, its action and body rows, and its cancel, confirm and title texts. inflate
 * builds the view tree, attaches it only when asked, and passes the root to bind. bind tests the
 * result of N_2.a for seven ids in a fixed order and throws on the first null, naming that id. The
 * references are final and come only from the private constructor, so a returned binding has no
 * null field.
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

public final class EditContentDialogBinding implements VBBinding {
    /**
     * Typed as ConstraintLayout to match the cast in bind. Any other root type fails there with
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final AppCompatEditText etName;

    public final AppCompatImageView ivClear;

    public final LinearLayoutCompat llAction;

    public final LinearLayoutCompat llBody;

    public final TextView tvCancel;

    public final TextView tvSuccess;

    public final TextView tvTitle;

    private EditContentDialogBinding(ConstraintLayout rootView,
            AppCompatEditText etName, AppCompatImageView ivClear,
            LinearLayoutCompat llAction, LinearLayoutCompat llBody,
            TextView tvCancel, TextView tvSuccess, TextView tvTitle) {
        this.rootView = rootView;
        this.etName = etName;
        this.ivClear = ivClear;
        this.llAction = llAction;
        this.llBody = llBody;
        this.tvCancel = tvCancel;
        this.tvSuccess = tvSuccess;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditContentDialogBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    public static EditContentDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and the addView below attaches instead.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutRes.edit_content_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that the exception after the block names the view whose
     * check broke out. The first missing view in this order is the one reported, even if later
     * ones are absent too.
     */
    public static EditContentDialogBinding bind(View rootView) {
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

            // Reached only after all seven checks succeed.
            return new EditContentDialogBinding((ConstraintLayout) rootView, etName, ivClear,
                    llAction, llBody, tvCancel, tvSuccess, tvTitle);
        }
        // getResourceName throws Resources.NotFoundException instead of returning a name if the id
        // is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
