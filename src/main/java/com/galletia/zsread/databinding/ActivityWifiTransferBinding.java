/*
 * Gives typed access to five required views of the Wi-Fi transfer layout, whose root is a plain
 * LinearLayout rather than a LinearLayoutCompat. The inflate overloads build the tree from
 * LayoutRes.activity_wifi_transfer and hand it to bind. bind looks up btnCopy, progressBar,
 * tvServerUrl, tvStatus and tvStayHint in that order. The first absent view stops the sequence and
 * is named in a NullPointerException; if all are found, they are stored in a new binding whose
 * getRoot returns the root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityWifiTransferBinding implements VBBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Although named like a button, this field is a LinearLayout, and bind's cast requires the
     * view under btnCopy to be one.
     */
    @NonNull
    public final LinearLayout btnCopy;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvServerUrl;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvStayHint;

    @NonNull
    public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and then added to parent below only on request, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutRes.activity_wifi_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ActivityWifiTransferBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnCopy, @NonNull ProgressBar progressBar,
            @NonNull TextView tvServerUrl, @NonNull TextView tvStatus, @NonNull TextView tvStayHint) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.progressBar = progressBar;
        this.tvServerUrl = tvServerUrl;
        this.tvStatus = tvStatus;
        this.tvStayHint = tvStayHint;
    }

    @NonNull
    public static ActivityWifiTransferBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Example: if btnCopy and progressBar resolve but tvServerUrl does not, id equals
            // ViewIds.tvServerUrl at the break. tvStatus and tvStayHint are then not looked up.
            id = ViewIds.btnCopy;
            LinearLayout btnCopy = (LinearLayout) N_2.a(id, rootView);
            if (btnCopy == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) N_2.a(id, rootView);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tvServerUrl;
            TextView tvServerUrl = (TextView) N_2.a(id, rootView);
            if (tvServerUrl == null) {
                break missingId;
            }

            id = ViewIds.tvStatus;
            TextView tvStatus = (TextView) N_2.a(id, rootView);
            if (tvStatus == null) {
                break missingId;
            }

            id = ViewIds.tvStayHint;
            TextView tvStayHint = (TextView) N_2.a(id, rootView);
            if (tvStayHint == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityWifiTransferBinding((LinearLayout) rootView, btnCopy, progressBar,
                    tvServerUrl, tvStatus, tvStayHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
