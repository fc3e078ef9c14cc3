/*
 * Exposes the item_menu_action layout as typed fields: its LinearLayoutCompat root, an
 * AppCompatImageView icon and a TextView name. The inflate overloads inflate the layout, attach it
 * to the parent only when asked, and pass it to bind. bind checks the two children in order, icon
 * then name, and throws a NullPointerException carrying the resource name of the first one that
 * N_2.a returns as null.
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

public final class ItemMenuActionBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  private ItemMenuActionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; when attachToParent is true, the root is
    // added through addView on the next line.
    View root = inflater.inflate(LayoutRes.item_menu_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Breaking out of this labeled block skips the return, so the code after the block runs only
    // for a missing view. At that point id holds the ID of that view: if icon is missing, name is
    // never looked up.
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView icon = (AppCompatImageView) N_2.a(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = (TextView) N_2.a(id, rootView);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a layout with a different root class fails here
      // with ClassCastException.
      return new ItemMenuActionBinding((LinearLayoutCompat) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
