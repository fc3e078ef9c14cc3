/*
 * Wraps the error-state holder layout: a LinearLayout root with a top image and a bottom text,
 * both exposed as final fields. Every inflate path goes through bind. bind looks the children up
 * in a fixed order and refuses to build a binding when one is missing.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutHolderErrorBinding implements VBBinding {
  private final LinearLayout rootView;

  public final ImageView ivHolderTop;

  public final TextView tvHolderBottom;

  public static LayoutHolderErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHolderErrorBinding inflate(LayoutInflater inflater, ViewGroup inflater_parent,
      boolean inflater_attach) {
    // Passing false keeps the inflater from attaching while still using the parent for layout
    // params. When inflater_attach is true, the parent is added to directly and so must not be
    // null.
    View inflater_root = inflater.inflate(LayoutRes.layout_holder_error, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutHolderErrorBinding(LinearLayout rootView, ImageView ivHolderTop,
      TextView tvHolderBottom) {
    this.rootView = rootView;
    this.ivHolderTop = ivHolderTop;
    this.tvHolderBottom = tvHolderBottom;
  }

  /**
   * On failure, id still holds the last id tried. If iv_holder_top resolves but tv_holder_bottom
   * does not, the exception names tv_holder_bottom, and getResourceName turns that int into a
   * readable resource name.
   */
  public static LayoutHolderErrorBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.iv_holder_top;
      ImageView ivHolderTop = N_2.a(id, viewRoot);
      if (ivHolderTop == null) {break missingId;}

      id = ViewIds.tv_holder_bottom;
      TextView tvHolderBottom = N_2.a(id, viewRoot);
      if (tvHolderBottom == null) {break missingId;}

      return new LayoutHolderErrorBinding((LinearLayout) viewRoot, ivHolderTop, tvHolderBottom);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
