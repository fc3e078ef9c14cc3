/*
 * Inflates the website edit dialog layout and holds typed references to its group, name and path
 * rows with their icons, its body and action rows, and its hint, cancel, confirm and title texts.
 * inflate builds the view tree detached, attaches it when asked, and passes the root to bind. bind
 * checks the result of N_2.a for fourteen ids in a fixed order and throws on the first null,
 * naming that id. The references are final and come only from the private constructor, so a
 * returned binding has no null field.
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

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class EditWebsiteDialogBinding implements VBBinding {
    /**
     * getRoot exposes the root with the ConstraintLayout type that bind casts it to.
     */
    private final ConstraintLayout rootView;

    /**
     * Declared and cast as TextView, unlike etName and etPath, which are EditText. Code using it
     * gets only TextView methods.
     */
    public final TextView etGroup;

    public final EditText etName;

    public final EditText etPath;

    public final ImageView ivGroup;

    public final ImageView ivName;

    public final ImageView ivPath;

    public final LinearLayoutCompat llAction;

    public final LinearLayoutCompat llBody;

    public final LinearLayoutCompat llGroup;

    public final LinearLayoutCompat llSelectGroup;

    public final TextView tvCancel;

    public final TextView tvHint;

    public final TextView tvSuccess;

    public final TextView tvTitle;

    private EditWebsiteDialogBinding(ConstraintLayout rootView,
            TextView etGroup, EditText etName, EditText etPath,
            ImageView ivGroup, ImageView ivName, ImageView ivPath,
            LinearLayoutCompat llAction, LinearLayoutCompat llBody,
            LinearLayoutCompat llGroup, LinearLayoutCompat llSelectGroup,
            TextView tvCancel, TextView tvHint, TextView tvSuccess,
            TextView tvTitle) {
        this.rootView = rootView;
        this.etGroup = etGroup;
        this.etName = etName;
        this.etPath = etPath;
        this.ivGroup = ivGroup;
        this.ivName = ivName;
        this.ivPath = ivPath;
        this.llAction = llAction;
        this.llBody = llBody;
        this.llGroup = llGroup;
        this.llSelectGroup = llSelectGroup;
        this.tvCancel = tvCancel;
        this.tvHint = tvHint;
        this.tvSuccess = tvSuccess;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditWebsiteDialogBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    public static EditWebsiteDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. The addView below does it instead, so attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutRes.edit_website_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup first stores its id, so whichever check breaks out leaves id naming the absent
     * view. With fourteen checks in this order, the first missing one wins. For example, if both
     * ll_group and tv_hint are absent, ll_group is reported.
     */
    public static EditWebsiteDialogBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast target must fit the view the layout holds under this id. A wrong type
            // throws ClassCastException here rather than the missing-view exception.
            id = ViewIds.et_group;
            TextView etGroup = (TextView) N_2.a(id, rootView);
            if (etGroup == null) {
                break missingId;
            }

            id = ViewIds.et_name;
            EditText etName = (EditText) N_2.a(id, rootView);
            if (etName == null) {
                break missingId;
            }

            id = ViewIds.et_path;
            EditText etPath = (EditText) N_2.a(id, rootView);
            if (etPath == null) {
                break missingId;
            }

            id = ViewIds.iv_group;
            ImageView ivGroup = (ImageView) N_2.a(id, rootView);
            if (ivGroup == null) {
                break missingId;
            }

            id = ViewIds.iv_name;
            ImageView ivName = (ImageView) N_2.a(id, rootView);
            if (ivName == null) {
                break missingId;
            }

            id = ViewIds.iv_path;
            ImageView ivPath = (ImageView) N_2.a(id, rootView);
            if (ivPath == null) {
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

            id = ViewIds.ll_group;
            LinearLayoutCompat llGroup = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llGroup == null) {
                break missingId;
            }

            // Like llGroup, this must be non-null before tv_cancel and the remaining text views
            // are checked.
            id = ViewIds.ll_select_group;
            LinearLayoutCompat llSelectGroup = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llSelectGroup == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) N_2.a(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tv_hint;
            TextView tvHint = (TextView) N_2.a(id, rootView);
            if (tvHint == null) {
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

            // Reached only when all fourteen lookups passed. Several arguments share the types
            // ImageView, LinearLayoutCompat or TextView, so their order must follow the
            // constructor parameters.
            return new EditWebsiteDialogBinding((ConstraintLayout) rootView, etGroup, etName,
                    etPath, ivGroup, ivName, ivPath, llAction, llBody, llGroup, llSelectGroup,
                    tvCancel, tvHint, tvSuccess, tvTitle);
        }
        // getResourceName gives the package:type/entry name for the message, or throws
        // Resources.NotFoundException when the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view fails here at bind time, instead of leaving a null field to
        // surface later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
