/*
 * Gives typed access to the root and the single VisibleWebView of the web-help layout. The inflate
 * overloads build the tree from LayoutRes.activity_web_help and hand it to bind. bind requires the
 * child under ViewIds.web_view, so a layout lacking it fails with a NullPointerException naming
 * that id instead of yielding a binding.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.VisibleWebView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityWebHelpBinding implements VBBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final VisibleWebView webView;

    @NonNull
    public static ActivityWebHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not resolved against any container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.activity_web_help, parent, false);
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

    private ActivityWebHelpBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull VisibleWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    public static ActivityWebHelpBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = ViewIds.web_view;
            // The cast runs before the null check, so a view of another type under this id throws
            // ClassCastException rather than the missing-view error.
            VisibleWebView webView = (VisibleWebView) N_2.a(id, rootView);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebHelpBinding((LinearLayoutCompat) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
