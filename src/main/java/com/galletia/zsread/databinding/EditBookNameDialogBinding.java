/*
 * Inflates the book-name edit dialog layout and holds typed references to its name field, clear
 * icon, action and body rows, mode list, and cancel, confirm and title texts. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, and then hand it to
 * bind. bind checks the result of N_2.a for each of the eight ids in turn and throws on the first
 * null, naming that id. All references are final and are set only through the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class EditBookNameDialogBinding implements VBBinding {
    /**
     * The root must be a ConstraintLayout, because bind casts it. getRoot returns it with that
     * type.
     */
    private final ConstraintLayout rootView;

    public final EditText etName;

    public final ImageView ivClear;

    public final LinearLayoutCompat llAction;

    public final LinearLayoutCompat llBody;

    public final RecyclerView rvBookModes;

    public final TextView tvCancel;

    public final TextView tvSuccess;

    public final TextView tvTitle;

    private EditBookNameDialogBinding(ConstraintLayout rootView, EditText etName,
            ImageView ivClear, LinearLayoutCompat llAction,
            LinearLayoutCompat llBody, RecyclerView rvBookModes,
            TextView tvCancel, TextView tvSuccess, TextView tvTitle) {
        this.rootView = rootView;
        this.etName = etName;
        this.ivClear = ivClear;
        this.llAction = llAction;
        this.llBody = llBody;
        this.rvBookModes = rvBookModes;
        this.tvCancel = tvCancel;
        this.tvSuccess = tvSuccess;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditBookNameDialogBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params are derived and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static EditBookNameDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so a true flag with a null parent fails with
        // NullPointerException before bind runs.
        View root = inflater.inflate(LayoutRes.edit_book_name_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first null result ends the labeled block. id then names that view and the later ids are
     * never tried. For example, a null for ll_body means et_name, iv_clear and ll_action were
     * found and ll_body is reported.
     */
    public static EditBookNameDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.et_name;
            EditText etName = (EditText) N_2.a(id, rootView);
            if (etName == null) {
                break missingId;
            }

            id = ViewIds.iv_clear;
            ImageView ivClear = (ImageView) N_2.a(id, rootView);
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

            id = ViewIds.rv_book_modes;
            RecyclerView rvBookModes = (RecyclerView) N_2.a(id, rootView);
            if (rvBookModes == null) {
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

            // Only reached when all eight lookups gave non-null views. The order of the arguments
            // must follow the constructor's parameters.
            return new EditBookNameDialogBinding((ConstraintLayout) rootView, etName, ivClear,
                    llAction, llBody, rvBookModes, tvCancel, tvSuccess, tvTitle);
        }
        // getResourceName gives a package:type/entry name for the message, or throws
        // Resources.NotFoundException for an id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
