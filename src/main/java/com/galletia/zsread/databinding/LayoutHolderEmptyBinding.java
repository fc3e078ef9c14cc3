/*
 * Wraps the empty-state holder layout: a LinearLayout root holding a top image, an empty-message
 * text and a bottom text, each exposed as a final field. Both inflate overloads end in bind, and
 * bind is the only caller of the constructor. Because of that, a binding exists only once every
 * child has been found.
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

public final class LayoutHolderEmptyBinding implements VBBinding {
  private final LinearLayout rootView;

  public final ImageView ivHolderTop;

  public final TextView tvEmpty;

  public final TextView tvHolderBottom;

  public static LayoutHolderEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told attachToRoot false, so the parent only supplies layout params.
   * Attaching happens by hand through addView, so inflater_parent must be non-null whenever
   * inflater_attach is true.
   */
  public static LayoutHolderEmptyBinding inflate(LayoutInflater inflater, ViewGroup inflater_parent,
      boolean inflater_attach) {
    View inflater_root = inflater.inflate(LayoutRes.layout_holder_empty, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutHolderEmptyBinding(LinearLayout rootView, ImageView ivHolderTop, TextView tvEmpty,
      TextView tvHolderBottom) {
    this.rootView = rootView;
    this.ivHolderTop = ivHolderTop;
    this.tvEmpty = tvEmpty;
    this.tvHolderBottom = tvHolderBottom;
  }

  /**
   * id is reassigned before each lookup, so breaking out of the labeled block leaves it holding
   * the id whose lookup came back null. For example, if tv_empty is absent, the message names
   * tv_empty. A root that is not a LinearLayout fails at the cast instead.
   */
  public static LayoutHolderEmptyBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.iv_holder_top;
      ImageView ivHolderTop = N_2.a(id, viewRoot);
      if (ivHolderTop == null) {break missingId;}

      id = ViewIds.tv_empty;
      TextView tvEmpty = N_2.a(id, viewRoot);
      if (tvEmpty == null) {break missingId;}

      id = ViewIds.tv_holder_bottom;
      TextView tvHolderBottom = N_2.a(id, viewRoot);
      if (tvHolderBottom == null) {break missingId;}

      return new LayoutHolderEmptyBinding((LinearLayout) viewRoot, ivHolderTop, tvEmpty,
          tvHolderBottom);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
