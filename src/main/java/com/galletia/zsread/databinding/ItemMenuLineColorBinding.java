/*
 * Provides typed references into the item_menu_line_color layout. Its root is a LinearLayoutCompat
 * holding a ColorShowView, two AppCompatImageViews, a TextView and a plain View. inflate inflates
 * the layout without attaching, adds it to the parent only when requested, and delegates to bind.
 * bind checks the five children in order through N_2.a. The first null result ends the labeled
 * block and produces a NullPointerException with that view's resource name. Only when all five are
 * present does it build the binding, whose fields are final and set once.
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
import com.galletia.zsread.widget.ColorShowView;

public final class ItemMenuLineColorBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ColorShowView csvMenuColor;

  @NonNull
  public final AppCompatImageView ivMenuAdd;

  @NonNull
  public final AppCompatImageView ivMenuDone;

  @NonNull
  public final TextView tvMenuCustom;

  @NonNull
  public final View viewMenuLine;

  private ItemMenuLineColorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ColorShowView csvMenuColor, @NonNull AppCompatImageView ivMenuAdd,
      @NonNull AppCompatImageView ivMenuDone, @NonNull TextView tvMenuCustom,
      @NonNull View viewMenuLine) {
    this.rootView = rootView;
    this.csvMenuColor = csvMenuColor;
    this.ivMenuAdd = ivMenuAdd;
    this.ivMenuDone = ivMenuDone;
    this.tvMenuCustom = tvMenuCustom;
    this.viewMenuLine = viewMenuLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLineColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLineColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply layout parameters to the root while the false
    // flag keeps attachment under this method's control.
    View root = inflater.inflate(LayoutRes.item_menu_line_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLineColorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The order of these five lookups decides which ID is reported when several are absent. With
    // csv_menu_color present but iv_menu_add and iv_menu_done both missing, id stops at
    // iv_menu_add.
    missingId: {
      id = ViewIds.csv_menu_color;
      // ColorShowView is an app widget class; a different class declared under this ID fails the
      // cast with ClassCastException, not the missing-view exception.
      ColorShowView csvMenuColor = (ColorShowView) N_2.a(id, rootView);
      if (csvMenuColor == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_add;
      AppCompatImageView ivMenuAdd = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuAdd == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_done;
      AppCompatImageView ivMenuDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuDone == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_custom;
      TextView tvMenuCustom = (TextView) N_2.a(id, rootView);
      if (tvMenuCustom == null) {
        break missingId;
      }

      id = ViewIds.view_menu_line;
      // The field is typed View, so the lookup result is used without a cast and any view class is
      // accepted.
      View viewMenuLine = N_2.a(id, rootView);
      if (viewMenuLine == null) {
        break missingId;
      }

      // The two AppCompatImageView arguments share a type, so their order against the constructor
      // must be kept by hand. The root cast requires a LinearLayoutCompat.
      return new ItemMenuLineColorBinding((LinearLayoutCompat) rootView, csvMenuColor, ivMenuAdd,
          ivMenuDone, tvMenuCustom, viewMenuLine);
    }
    // Reached only after a break, so id is one of the five IDs above and getResourceName can
    // resolve it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
