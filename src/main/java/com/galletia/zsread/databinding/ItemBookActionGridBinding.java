/*
 * Inflates or wraps the item_book_action_grid layout and keeps typed references to its
 * LinearLayoutCompat root, an AppCompatImageView and a TextView. bind looks up iv_action_icon,
 * then tv_action_name, and returns a new binding when both are found. Otherwise it throws a
 * NullPointerException built from the first missing id's resource name.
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

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ItemBookActionGridBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivActionIcon;

  @NonNull
  public final TextView tvActionName;

  private ItemBookActionGridBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivActionIcon, @NonNull TextView tvActionName) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionName = tvActionName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookActionGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookActionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, while addView remains the one place the root is
    // attached.
    View root = inflater.inflate(LayoutRes.item_book_action_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookActionGridBinding bind(@NonNull View rootView) {
    int id;
    // A break here jumps past the return to the throw, with id left at the failed lookup.
    missingId: {
      id = ViewIds.iv_action_icon;
      AppCompatImageView ivActionIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_action_name;
      TextView tvActionName = (TextView) N_2.a(id, rootView);
      if (tvActionName == null) {
        break missingId;
      }

      // The root is taken from the argument by cast rather than looked up, so it is whatever view
      // the caller passed to bind.
      return new ItemBookActionGridBinding((LinearLayoutCompat) rootView, ivActionIcon,
          tvActionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
