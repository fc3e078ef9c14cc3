/*
 * Binds the small item_wall_more layout: a LinearLayoutCompat root holding an icon image view and
 * a name text view. Callers reach bind either through inflate or directly with a root they already
 * hold. bind returns the binding only if both ids give non-null lookups.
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

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemWallMoreBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivMoreIcon;

  @NonNull
  public final TextView tvMoreName;

  private ItemWallMoreBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivMoreIcon, @NonNull TextView tvMoreName) {
    this.rootView = rootView;
    this.ivMoreIcon = ivMoreIcon;
    this.tvMoreName = tvMoreName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation returns, and only if attachToParent is
    // true; a null parent in that case throws at addView.
    View root = inflater.inflate(LayoutRes.item_wall_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallMoreBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so that the code after the block knows which view was
    // missing.
    missingId: {
      id = ViewIds.iv_more_icon;
      AppCompatImageView ivMoreIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMoreIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_more_name;
      TextView tvMoreName = (TextView) N_2.a(id, rootView);
      if (tvMoreName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayoutCompat makes
      // the cast throw.
      return new ItemWallMoreBinding((LinearLayoutCompat) rootView, ivMoreIcon, tvMoreName);
    }
    // Resources.NotFoundException is thrown instead of the NullPointerException if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
