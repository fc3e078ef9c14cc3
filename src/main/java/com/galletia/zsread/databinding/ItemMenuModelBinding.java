/*
 * Gives typed access to the item_menu_model layout: a LinearLayoutCompat root with two
 * AppCompatImageViews and a TextView. Both inflate overloads inflate without attaching, add the
 * root to the parent only when asked, and end in bind. bind looks up iv_menu_icon, iv_menu_next
 * and tv_menu_name in that order through N_2.a. The first null result stops the sequence and
 * raises a NullPointerException carrying that ID's resource name.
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

public final class ItemMenuModelBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  @NonNull
  public final AppCompatImageView ivMenuNext;

  @NonNull
  public final TextView tvMenuName;

  private ItemMenuModelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivMenuIcon, @NonNull AppCompatImageView ivMenuNext,
      @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.ivMenuNext = ivMenuNext;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; with attachment left false, the returned
    // binding always wraps the inflated root rather than the parent.
    View root = inflater.inflate(LayoutRes.item_menu_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuModelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The labeled block lets every failed check share one error path, and id at that point is the
    // ID of the first missing view. If iv_menu_next is missing, the message names iv_menu_next and
    // tv_menu_name is not checked.
    missingId: {
      id = ViewIds.iv_menu_icon;
      AppCompatImageView ivMenuIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_next;
      AppCompatImageView ivMenuNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuNext == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_name;
      TextView tvMenuName = (TextView) N_2.a(id, rootView);
      if (tvMenuName == null) {
        break missingId;
      }

      // ivMenuIcon and ivMenuNext share a type, so swapping them here would compile yet bind the
      // wrong views. The root must be a LinearLayoutCompat for the cast.
      return new ItemMenuModelBinding((LinearLayoutCompat) rootView, ivMenuIcon, ivMenuNext,
          tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
