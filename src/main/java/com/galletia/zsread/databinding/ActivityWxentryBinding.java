/*
 * Wraps the root of the wxentry layout, which has no child views to look up, so the binding holds
 * only its ConstraintLayout root. Inflation builds the tree from LayoutRes.activity_wxentry and
 * passes it to bind, which only checks the root for null and casts it.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;

public final class ActivityWxentryBinding implements VBBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static ActivityWxentryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxentryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.activity_wxentry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ActivityWxentryBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityWxentryBinding bind(@NonNull View rootView) {
        // With no children to look up, this explicit check is the only null guard. Its message
        // names the parameter rather than a view id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityWxentryBinding((ConstraintLayout) rootView);
    }
}
