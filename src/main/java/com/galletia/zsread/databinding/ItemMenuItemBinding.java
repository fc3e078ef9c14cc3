/*
 * Binds the item_menu_item layout, a LinearLayoutCompat root with an ImageView icon and a TextView
 * name. Both inflate overloads inflate without attaching, optionally add the root to the parent,
 * and call bind. bind requires both children, looked up through N_2.a in a fixed order. It throws
 * a NullPointerException naming the first missing one and otherwise wraps them in an immutable
 * binding.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemMenuItemBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuName;

  private ItemMenuItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivMenuIcon,
      @NonNull TextView tvMenuName) {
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
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, only informs the inflater's layout parameters; attaching is done
    // separately so inflate always returns a binding for the inflated root itself.
    View root = inflater.inflate(LayoutRes.item_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id tracks the ID being fetched, so after a break the message names the first absent view.
    // For example, a layout lacking tv_menu_name reports tv_menu_name, while one lacking both
    // reports iv_menu_icon.
    missingId: {
      id = ViewIds.iv_menu_icon;
      // Typed as ImageView, so any ImageView subclass under this ID passes the cast.
      ImageView ivMenuIcon = (ImageView) N_2.a(id, rootView);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_name;
      TextView tvMenuName = (TextView) N_2.a(id, rootView);
      if (tvMenuName == null) {
        break missingId;
      }

      // Runs only when both lookups returned non-null; the root must be a LinearLayoutCompat for
      // this cast to succeed.
      return new ItemMenuItemBinding((LinearLayoutCompat) rootView, ivMenuIcon, tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
