/*
 * Inflates LayoutRes.item_dev_setting and holds its LinearLayoutCompat root, an image view and a
 * text view in final fields. Callers use an inflate overload or call bind on an existing root. In
 * both cases bind needs non-null N_2.a results for iv_next and tv_name before the private
 * constructor runs. Otherwise it throws a NullPointerException naming the first id that gave null.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemDevSettingBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final TextView tvName;

  private ItemDevSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivNext, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_dev_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for both null checks, so the error message is built once,
    // after it.
    missingId: {
      id = ViewIds.iv_next;
      AppCompatImageView ivNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivNext == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayoutCompat; any other root type fails here with
      // a ClassCastException.
      return new ItemDevSettingBinding((LinearLayoutCompat) rootView, ivNext, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
