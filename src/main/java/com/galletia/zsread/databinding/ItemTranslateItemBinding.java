/*
 * Binds the item_translate_item layout: a ConstraintLayout root with an icon image view and two
 * text views. The inflate overloads create the tree and pass it to bind. bind resolves
 * iv_trans_icon, tv_trans_desc and tv_trans_name in that order and returns a binding only when all
 * three are found.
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

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemTranslateItemBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTransIcon;

  @NonNull
  public final TextView tvTransDesc;

  @NonNull
  public final TextView tvTransName;

  private ItemTranslateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTransIcon, @NonNull TextView tvTransDesc,
      @NonNull TextView tvTransName) {
    this.rootView = rootView;
    this.ivTransIcon = ivTransIcon;
    this.tvTransDesc = tvTransDesc;
    this.tvTransName = tvTransName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.item_translate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslateItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call and lands on the exception below; the
    // normal exit is the return inside it.
    missingId: {
      id = ViewIds.iv_trans_icon;
      AppCompatImageView ivTransIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTransIcon == null) {
        break missingId;
      }

      // Assigning id before each lookup keeps the error message in step with the view being
      // checked.
      id = ViewIds.tv_trans_desc;
      TextView tvTransDesc = (TextView) N_2.a(id, rootView);
      if (tvTransDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_trans_name;
      TextView tvTransName = (TextView) N_2.a(id, rootView);
      if (tvTransName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new ItemTranslateItemBinding((ConstraintLayout) rootView, ivTransIcon, tvTransDesc,
          tvTransName);
    }
    // getResourceName resolves the integer id to its resource name for a readable message. An id
    // unknown to the resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
