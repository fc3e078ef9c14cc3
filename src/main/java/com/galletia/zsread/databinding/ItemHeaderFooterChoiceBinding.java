/*
 * Gives typed access to the item_header_footer_choice layout, a LinearLayoutCompat root holding a
 * check icon and a TextView. The inflate overloads create the view tree and delegate to bind,
 * which verifies both children and either returns a binding whose fields are all non-null or
 * throws.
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

public final class ItemHeaderFooterChoiceBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final TextView tvChoice;

  private ItemHeaderFooterChoiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull TextView tvChoice) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvChoice = tvChoice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderFooterChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderFooterChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so layout params come from the parent while the inflated
    // root, not the parent, is returned. When attachToParent is true, addView attaches the root
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.item_header_footer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderFooterChoiceBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.iv_check;
      AppCompatImageView ivCheck = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = ViewIds.tv_choice;
      TextView tvChoice = (TextView) N_2.a(id, rootView);
      if (tvChoice == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat. A view of another class here fails with
      // ClassCastException, even after both children were found.
      return new ItemHeaderFooterChoiceBinding((LinearLayoutCompat) rootView, ivCheck, tvChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
