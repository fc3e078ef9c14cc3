/*
 * Inflates LayoutRes.item_quiet_layout and binds its ConstraintLayout root to one
 * AppCompatImageView and two TextViews. Both inflate overloads end in bind, which also serves
 * already inflated views. All three children must come back non-null before the private
 * constructor runs; the first null one is reported by name in a thrown exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final  class ItemQuietLayoutBinding implements VBBinding {
  private  final @NonNull ConstraintLayout rootView;

  public final @NonNull AppCompatImageView ivQuietDel;

  public final @NonNull TextView tvQuietName;

  public final @NonNull TextView tvQuietPath;

  public static @NonNull ItemQuietLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemQuietLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. Attachment is explicit below, so bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(LayoutRes.item_quiet_layout, parent, false);
    // attachToParent true demands a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemQuietLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivQuietDel, @NonNull TextView tvQuietName,
      @NonNull TextView tvQuietPath) {
    this.rootView = rootView;
    this.ivQuietDel = ivQuietDel;
    this.tvQuietName = tvQuietName;
    this.tvQuietPath = tvQuietPath;
  }

  /**
   * Checks run iv_quiet_del, tv_quiet_name, tv_quiet_path in that order. If the name and path are
   * both absent, only tv_quiet_name is reported, because the break happens at the first null.
   */
  public static @NonNull ItemQuietLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_quiet_del;
      AppCompatImageView ivQuietDel = (AppCompatImageView) N_2.a(id, rootView);
      if (ivQuietDel == null) {
        break missingId;
      }

      id = ViewIds.tv_quiet_name;
      TextView tvQuietName = (TextView) N_2.a(id, rootView);
      if (tvQuietName == null) {
        break missingId;
      }

      id = ViewIds.tv_quiet_path;
      TextView tvQuietPath = (TextView) N_2.a(id, rootView);
      if (tvQuietPath == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemQuietLayoutBinding((ConstraintLayout) rootView, ivQuietDel, tvQuietName,
          tvQuietPath);
    }
    // getResourceName turns the leftover id into "package:id/name" so the message points to the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
