/*
 * Gives typed, non-null references to the views of the alert dialog layout, so callers use fields
 * instead of repeated id lookups. A caller either inflates the layout through an inflate method,
 * which always ends in bind, or passes an already inflated root straight to bind. bind resolves
 * thirteen ids against the root in a fixed order and builds the instance through the private
 * constructor only when every lookup returns a view. The first id with no view stops the build
 * with a NullPointerException that names that id. A built instance keeps no other state: getRoot
 * returns the root it was bound to, and each field keeps the view found for its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ZSRatioScrollView;
import com.galletia.zsread.widget.ZSWrapTextView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class AlertDialogBinding implements VBBinding {
    /**
     * Holds the exact view that bind received, narrowed to ConstraintLayout, so getRoot returns
     * the inflated or caller-supplied root itself.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once, in the private constructor. Only bind calls it, and only
     * after that field's lookup came back non-null, so no field is null on a built instance.
     */
    @NonNull
    public final LinearLayoutCompat flAlertAuth;

    @NonNull
    public final AppCompatImageView ivAlertAuth;

    @NonNull
    public final AppCompatImageView ivAlertAuth2;

    @NonNull
    public final LinearLayoutCompat llAction;

    @NonNull
    public final LinearLayoutCompat llAlertAuth;

    @NonNull
    public final LinearLayoutCompat llAlertAuth2;

    @NonNull
    public final ZSRatioScrollView svMessage;

    @NonNull
    public final TextView tvAlertAuth;

    @NonNull
    public final TextView tvAlertAuth2;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final ZSWrapTextView tvMessage;

    @NonNull
    public final TextView tvSuccess;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is returned unattached, and the inflater has no parent from
        // which to generate layout params for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attachment is always left to the explicit addView below, so the root is in hand whether
        // or not it gets attached.
        View root = inflater.inflate(LayoutRes.alert_dialog , parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException. The root is attached before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private AlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat flAlertAuth,
            @NonNull AppCompatImageView ivAlertAuth, @NonNull AppCompatImageView ivAlertAuth2,
            @NonNull LinearLayoutCompat llAction, @NonNull LinearLayoutCompat llAlertAuth,
            @NonNull LinearLayoutCompat llAlertAuth2, @NonNull ZSRatioScrollView svMessage,
            @NonNull TextView tvAlertAuth, @NonNull TextView tvAlertAuth2, @NonNull TextView tvCancel,
            @NonNull ZSWrapTextView tvMessage, @NonNull TextView tvSuccess, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flAlertAuth = flAlertAuth;
        this.ivAlertAuth = ivAlertAuth;
        this.ivAlertAuth2 = ivAlertAuth2;
        this.llAction = llAction;
        this.llAlertAuth = llAlertAuth;
        this.llAlertAuth2 = llAlertAuth2;
        this.svMessage = svMessage;
        this.tvAlertAuth = tvAlertAuth;
        this.tvAlertAuth2 = tvAlertAuth2;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvSuccess = tvSuccess;
        this.tvTitle = tvTitle;
    }

    /**
     * Lookups run in declaration order, from fl_alert_auth to tv_title. If both iv_alert_auth2 and
     * tv_title have no view, the check stops at iv_alert_auth2, and only that id appears in the
     * message.
     */
    @NonNull
    public static AlertDialogBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // A null lookup breaks out of this labeled block and skips the return. Control reaches the
        // throw only with id holding the failed lookup.
        missingId: {
            id = ViewIds.fl_alert_auth;
            // If a view exists under this id but is of another type, the cast throws
            // ClassCastException instead of the missing-view error. The same holds for every cast
            // below.
            LinearLayoutCompat flAlertAuth = (LinearLayoutCompat) N_2.a(id, rootView);
            if (flAlertAuth == null) {
                break missingId;
            }

            id = ViewIds.iv_alert_auth;
            AppCompatImageView ivAlertAuth = (AppCompatImageView) N_2.a(id, rootView);
            if (ivAlertAuth == null) {
                break missingId;
            }

            id = ViewIds.iv_alert_auth2;
            AppCompatImageView ivAlertAuth2 = (AppCompatImageView) N_2.a(id, rootView);
            if (ivAlertAuth2 == null) {
                break missingId;
            }

            id = ViewIds.ll_action;
            LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llAction == null) {
                break missingId;
            }

            id = ViewIds.ll_alert_auth;
            LinearLayoutCompat llAlertAuth = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llAlertAuth == null) {
                break missingId;
            }

            id = ViewIds.ll_alert_auth2;
            LinearLayoutCompat llAlertAuth2 = (LinearLayoutCompat) N_2.a(id, rootView);
            if (llAlertAuth2 == null) {
                break missingId;
            }

            id = ViewIds.sv_message;
            ZSRatioScrollView svMessage = (ZSRatioScrollView) N_2.a(id, rootView);
            if (svMessage == null) {
                break missingId;
            }

            id = ViewIds.tv_alert_auth;
            TextView tvAlertAuth = (TextView) N_2.a(id, rootView);
            if (tvAlertAuth == null) {
                break missingId;
            }

            id = ViewIds.tv_alert_auth2;
            TextView tvAlertAuth2 = (TextView) N_2.a(id, rootView);
            if (tvAlertAuth2 == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) N_2.a(id, rootView);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tv_message;
            ZSWrapTextView tvMessage = (ZSWrapTextView) N_2.a(id, rootView);
            if (tvMessage == null) {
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

            // The root is cast to ConstraintLayout only after all lookups succeed. A root of
            // another type then fails with ClassCastException.
            return new AlertDialogBinding((ConstraintLayout) rootView, flAlertAuth, ivAlertAuth,
                    ivAlertAuth2, llAction, llAlertAuth, llAlertAuth2, svMessage, tvAlertAuth,
                    tvAlertAuth2, tvCancel, tvMessage, tvSuccess, tvTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
