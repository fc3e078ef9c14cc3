/*
 * Gives typed access to the item_icon_name_color_action layout, a LinearLayoutCompat root holding
 * an AppCompatImageView and an AppCompatTextView. Both inflate overloads reach bind, which
 * requires each child in field order and builds the binding only when both are present, otherwise
 * throwing with the missing id's name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemIconNameColorActionBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  @NonNull
  public final AppCompatTextView tvMenuName;

  private ItemIconNameColorActionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivMenuIcon, @NonNull AppCompatTextView tvMenuName) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconNameColorActionBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconNameColorActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this root while the parent still supplies layout params.
    // Attaching follows via addView when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.item_icon_name_color_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconNameColorActionBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.iv_menu_icon;
      AppCompatImageView ivMenuIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_name;
      // A view under tv_menu_name that is not an AppCompatTextView fails this cast with
      // ClassCastException rather than the missing-view exception.
      AppCompatTextView tvMenuName = (AppCompatTextView) N_2.a(id, rootView);
      if (tvMenuName == null) {
        break missingId;
      }

      return new ItemIconNameColorActionBinding((LinearLayoutCompat) rootView, ivMenuIcon,
          tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
