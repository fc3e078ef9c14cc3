/*
 * Gives typed access to the five required children of the item_font_custom layout, whose root is
 * cast to a FrameLayout: an add icon, two LinearLayoutCompat rows and two TextViews. The inflate
 * overloads pass the inflated view to bind, which checks the ids in field order and builds the
 * binding only when all five are present. A single missing child aborts the whole bind with an
 * exception naming that id, so no binding with a null field is ever created.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemFontCustomBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivFontAdd;

  @NonNull
  public final LinearLayoutCompat llFontAdd;

  @NonNull
  public final LinearLayoutCompat llFontData;

  @NonNull
  public final TextView tvFontAdd;

  @NonNull
  public final TextView tvFontData;

  private ItemFontCustomBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivFontAdd, @NonNull LinearLayoutCompat llFontAdd,
      @NonNull LinearLayoutCompat llFontData, @NonNull TextView tvFontAdd,
      @NonNull TextView tvFontData) {
    this.rootView = rootView;
    this.ivFontAdd = ivFontAdd;
    this.llFontAdd = llFontAdd;
    this.llFontData = llFontData;
    this.tvFontAdd = tvFontAdd;
    this.tvFontData = tvFontData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the parent can supply layout params and
    // the returned view is this layout's root. Attachment, if requested, follows through addView
    // and requires a non-null parent.
    View root = inflater.inflate(LayoutRes.item_font_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontCustomBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    // Ids are tried in the order iv_font_add, ll_font_add, ll_font_data, tv_font_add,
    // tv_font_data. If the first two resolve and ll_font_data does not, id still holds
    // ll_font_data when the block exits, so the message names that id and the later ids are never
    // checked.
    missingId: {
      id = ViewIds.iv_font_add;
      AppCompatImageView ivFontAdd = (AppCompatImageView) N_2.a(id, rootView);
      if (ivFontAdd == null) {
        break missingId;
      }

      id = ViewIds.ll_font_add;
      LinearLayoutCompat llFontAdd = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llFontAdd == null) {
        break missingId;
      }

      id = ViewIds.ll_font_data;
      LinearLayoutCompat llFontData = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llFontData == null) {
        break missingId;
      }

      id = ViewIds.tv_font_add;
      TextView tvFontAdd = (TextView) N_2.a(id, rootView);
      if (tvFontAdd == null) {
        break missingId;
      }

      id = ViewIds.tv_font_data;
      TextView tvFontData = (TextView) N_2.a(id, rootView);
      if (tvFontData == null) {
        break missingId;
      }

      return new ItemFontCustomBinding((FrameLayout) rootView, ivFontAdd, llFontAdd, llFontData,
          tvFontAdd, tvFontData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
