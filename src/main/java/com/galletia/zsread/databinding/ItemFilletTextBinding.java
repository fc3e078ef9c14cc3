/*
 * Gives typed access to the views of the item_fillet_text layout, whose root is cast to a
 * LinearLayout holding a TextView and an AppCompatImageView. Both inflate overloads end in bind,
 * which checks each child id in turn and builds the binding only once all of them are found,
 * otherwise throwing. Callers read children through the public final fields and the root through
 * getRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemFilletTextBinding implements VBBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatImageView tvDelete;

  private ItemFilletTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull AppCompatImageView tvDelete) {
    this.rootView = rootView;
    this.textView = textView;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilletTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilletTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. With true, the inflater
    // would return the parent instead of this root, so attaching is done by addView and bind
    // receives the inflated view. A true flag needs a non-null parent.
    View root = inflater.inflate(LayoutRes.item_fillet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilletTextBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.text_view;
      TextView textView = (TextView) N_2.a(id, rootView);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      AppCompatImageView tvDelete = (AppCompatImageView) N_2.a(id, rootView);
      if (tvDelete == null) {
        break missingId;
      }

      return new ItemFilletTextBinding((LinearLayout) rootView, textView, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
