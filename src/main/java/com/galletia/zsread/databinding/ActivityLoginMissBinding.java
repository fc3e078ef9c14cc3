/*
 * Binds the activity_login_miss layout, which exposes no child views; the binding only holds the
 * root ConstraintLayout and returns it. inflate builds the tree and hands it to bind, which checks
 * the root for null and wraps it.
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

public final class ActivityLoginMissBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLoginMissBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_login_miss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMissBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull, because the annotation is not enforced at runtime. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityLoginMissBinding((ConstraintLayout) rootView);
  }
}
