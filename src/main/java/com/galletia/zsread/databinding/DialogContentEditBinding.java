/*
 * Binds the views of the dialog_content_edit layout to typed final fields of one holder object.
 * inflate creates the layout, optionally adds it to a parent, and passes it to bind. bind checks
 * the six required child ids in order and builds the holder only when every one yields a non-null
 * value, throwing with the failing id's name otherwise.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class DialogContentEditBinding implements VBBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final AppCompatEditText etContentEdit;

    @NonNull
    public final AppCompatEditText etContentSpace;

    @NonNull
    public final AppCompatImageView ivContentIcon;

    /**
     * A second ConstraintLayout found by the id ll_content_root, separate from rootView; the two
     * are resolved differently, one by id and one as the top-level view.
     */
    @NonNull
    public final ConstraintLayout llContentRoot;

    @NonNull
    public final TextView tvContentBook;

    /**
     * Inflates without a parent and without attaching; the caller is responsible for placing
     * getRoot into a container.
     */
    public static DialogContentEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only while attachToParent is false; with true, parent.addView needs
     * a non-null parent.
     */
    public static DialogContentEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.dialog_content_edit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private DialogContentEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
            @NonNull AppCompatEditText etContentEdit, @NonNull AppCompatEditText etContentSpace,
            @NonNull AppCompatImageView ivContentIcon, @NonNull ConstraintLayout llContentRoot,
            @NonNull TextView tvContentBook) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etContentEdit = etContentEdit;
        this.etContentSpace = etContentSpace;
        this.ivContentIcon = ivContentIcon;
        this.llContentRoot = llContentRoot;
        this.tvContentBook = tvContentBook;
    }

    /**
     * Six checks in a fixed order starting at btn_submit; id always holds the id currently under
     * test, so the failure message reports the first one whose result was null, not the last one
     * in the list.
     */
    public static DialogContentEditBinding bind(View view) {
        int id;
        id = ViewIds.btn_submit;
        TextView btnSubmit = (TextView) N_2.a(id, view);
        if (btnSubmit != null) {
            id = ViewIds.et_content_edit;
            AppCompatEditText etContentEdit = (AppCompatEditText) N_2.a(id, view);
            if (etContentEdit != null) {
                id = ViewIds.et_content_space;
                AppCompatEditText etContentSpace = (AppCompatEditText) N_2.a(id, view);
                if (etContentSpace != null) {
                    id = ViewIds.iv_content_icon;
                    AppCompatImageView ivContentIcon = (AppCompatImageView) N_2.a(id, view);
                    if (ivContentIcon != null) {
                        id = ViewIds.ll_content_root;
                        ConstraintLayout llContentRoot = (ConstraintLayout) N_2.a(id, view);
                        if (llContentRoot != null) {
                            id = ViewIds.tv_content_book;
                            TextView tvContentBook = (TextView) N_2.a(id, view);
                            if (tvContentBook != null) {
                                // Constructed only once all six checks passed; the cast of view to
                                // ConstraintLayout can still throw ClassCastException for a root
                                // of another type.
                                return new DialogContentEditBinding((ConstraintLayout) view, btnSubmit, etContentEdit,
                                        etContentSpace, ivContentIcon, llContentRoot, tvContentBook);
                            }
                        }
                    }
                }
            }
        }
        // Reached after any null result; the message joins a fixed prefix with the resource name
        // of the stored id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
