/*
 * Binds the item_book_modes layout: a check ImageView and a modes TextView under a
 * LinearLayoutCompat root. inflate creates the tree and passes it to bind, which checks
 * iv_book_check and then tv_book_modes before calling the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookModesBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBookCheck;

  @NonNull
  public final TextView tvBookModes;

  private ItemBookModesBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivBookCheck,
      @NonNull TextView tvBookModes) {
    this.rootView = rootView;
    this.ivBookCheck = ivBookCheck;
    this.tvBookModes = tvBookModes;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(LayoutRes.item_book_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookModesBinding bind(@NonNull View rootView) {
    int id;
    // If iv_book_check is missing, tv_book_modes is never looked up, so the message reports only
    // the first absent view.
    missingId: {
      id = ViewIds.iv_book_check;
      ImageView ivBookCheck = (ImageView) N_2.a(id, rootView);
      if (ivBookCheck == null) {
        break missingId;
      }

      id = ViewIds.tv_book_modes;
      TextView tvBookModes = (TextView) N_2.a(id, rootView);
      if (tvBookModes == null) {
        break missingId;
      }

      return new ItemBookModesBinding((LinearLayoutCompat) rootView, ivBookCheck, tvBookModes);
    }
    // getResourceName converts the int held in id into its resource name, so the
    // NullPointerException text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
