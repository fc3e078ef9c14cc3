/*
 * Wraps a layout whose root is a single TextView; inflate produces it and bind wraps it without
 * resolving any child IDs.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutRes;

public final class ToastCenterBinding implements VBBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final TextView toastCenter;

  public static ToastCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToastCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.toast_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ToastCenterBinding(@NonNull TextView rootView, @NonNull TextView toastCenter) {
    this.rootView = rootView;
    this.toastCenter = toastCenter;
  }

  public static ToastCenterBinding bind(@NonNull View view) {
    // The explicit check gives a NullPointerException labelled rootView before the cast. A root
    // that is not a TextView fails the cast with ClassCastException instead.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    TextView toastCenter = (TextView) view;
    return new ToastCenterBinding((TextView) view, toastCenter);
  }
}
