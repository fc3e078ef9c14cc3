/*
 * Inflates LayoutRes.item_more_color and binds its FrameLayout root to two children, a
 * ColorShowView and an AppCompatImageView, held as final fields. Both inflate overloads funnel
 * into bind, which also accepts an existing view. A null result for either child ends in an
 * exception rather than a partly filled binding.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ColorShowView;

public final  class ItemMoreColorBinding implements VBBinding {
  private  final @NonNull FrameLayout rootView;

  public final @NonNull ColorShowView csvMoreColor;

  public final @NonNull AppCompatImageView ivMoreDone;

  public static @NonNull ItemMoreColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemMoreColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in the next step, so bind
    // gets the layout's own root instead of the parent.
    View root = inflater.inflate(LayoutRes.item_more_color, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  private ItemMoreColorBinding(@NonNull FrameLayout rootView, @NonNull ColorShowView csvMoreColor,
      @NonNull AppCompatImageView ivMoreDone) {
    this.rootView = rootView;
    this.csvMoreColor = csvMoreColor;
    this.ivMoreDone = ivMoreDone;
  }

  public static @NonNull ItemMoreColorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.csv_more_color;
      ColorShowView csvMoreColor = (ColorShowView) N_2.a(id, rootView);
      if (csvMoreColor == null) {
        break missingId;
      }

      id = ViewIds.iv_more_done;
      AppCompatImageView ivMoreDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMoreDone == null) {
        break missingId;
      }

      // Reached only when both children are non-null. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new ItemMoreColorBinding((FrameLayout) rootView, csvMoreColor, ivMoreDone);
    }
    // id still holds the ID that produced null, for example iv_more_done when only that image is
    // absent. getResourceName turns it into the readable "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
