/*
 * Inflates LayoutRes.item_custom_color and holds its ConstraintLayout root and two child views,
 * csColorView and ivColorView, in final fields. Both inflate overloads end in bind, which checks
 * N_2.a's result for cs_color_view and then for iv_color_view. It calls the private constructor
 * only when both are non-null; otherwise it throws a NullPointerException naming the failed id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ColorShowView;

public final class ItemCustomColorBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorShowView csColorView;

  @NonNull
  public final AppCompatImageView ivColorView;

  private ItemCustomColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorShowView csColorView, @NonNull AppCompatImageView ivColorView) {
    this.rootView = rootView;
    this.csColorView = csColorView;
    this.ivColorView = ivColorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root that bind expects;
    // attaching happens separately below.
    View root = inflater.inflate(LayoutRes.item_custom_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomColorBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in order, cs_color_view then iv_color_view, and id keeps the failed one
    // for the message after the block.
    missingId: {
      id = ViewIds.cs_color_view;
      ColorShowView csColorView = (ColorShowView) N_2.a(id, rootView);
      if (csColorView == null) {
        break missingId;
      }

      id = ViewIds.iv_color_view;
      AppCompatImageView ivColorView = (AppCompatImageView) N_2.a(id, rootView);
      if (ivColorView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ItemCustomColorBinding((ConstraintLayout) rootView, csColorView, ivColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
