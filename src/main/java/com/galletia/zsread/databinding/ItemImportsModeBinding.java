/*
 * Gives typed access to the item_imports_mode layout, a LinearLayoutCompat root holding an
 * AppCompatImageView and a TextView. The inflate overloads build the tree and pass its root to
 * bind, which checks both child ids and returns a binding only when both resolve, so its public
 * fields are never null.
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

public final class ItemImportsModeBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivModeDone;

  @NonNull
  public final TextView tvModeName;

  private ItemImportsModeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivModeDone, @NonNull TextView tvModeName) {
    this.rootView = rootView;
    this.ivModeDone = ivModeDone;
    this.tvModeName = tvModeName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportsModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this root instead of the parent while still using
    // the parent for layout params. addView attaches the root afterwards when requested, so parent
    // must then be non-null.
    View root = inflater.inflate(LayoutRes.item_imports_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportsModeBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // iv_mode_done is checked first. If both children are missing, the exception names
      // iv_mode_done, since the block exits before tv_mode_name is tried.
      id = ViewIds.iv_mode_done;
      AppCompatImageView ivModeDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivModeDone == null) {
        break missingId;
      }

      id = ViewIds.tv_mode_name;
      TextView tvModeName = (TextView) N_2.a(id, rootView);
      if (tvModeName == null) {
        break missingId;
      }

      return new ItemImportsModeBinding((LinearLayoutCompat) rootView, ivModeDone, tvModeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
