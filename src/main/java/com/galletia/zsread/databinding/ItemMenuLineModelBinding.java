/*
 * Binds the item_menu_line_model layout, whose root is a FrameLayout rather than a linear layout.
 * It holds two AppCompatImageViews, a TextView and a plain View. The inflate overloads inflate
 * without attaching, optionally add the root to the parent, and call bind. bind requires all four
 * children, checked in a fixed order through N_2.a. It throws a NullPointerException naming the
 * first absent ID, or else returns a binding holding all five views.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemMenuLineModelBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenuFont;

  @NonNull
  public final AppCompatImageView ivMenuLine;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final View viewMenuBg;

  private ItemMenuLineModelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivMenuFont, @NonNull AppCompatImageView ivMenuLine,
      @NonNull TextView tvMenuName, @NonNull View viewMenuBg) {
    this.rootView = rootView;
    this.ivMenuFont = ivMenuFont;
    this.ivMenuLine = ivMenuLine;
    this.tvMenuName = tvMenuName;
    this.viewMenuBg = viewMenuBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLineModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLineModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below with addView, so the inflater is always told not to attach and
    // only uses the parent for layout parameters.
    View root = inflater.inflate(LayoutRes.item_menu_line_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLineModelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each id assignment precedes its lookup, so a break leaves id on the view that was missing.
    // If tv_menu_name is absent, view_menu_bg is never checked and tv_menu_name is reported.
    missingId: {
      id = ViewIds.iv_menu_font;
      AppCompatImageView ivMenuFont = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuFont == null) {
        break missingId;
      }

      id = ViewIds.iv_menu_line;
      AppCompatImageView ivMenuLine = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMenuLine == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_name;
      TextView tvMenuName = (TextView) N_2.a(id, rootView);
      if (tvMenuName == null) {
        break missingId;
      }

      id = ViewIds.view_menu_bg;
      // No cast is needed because the field is a plain View; any view class under view_menu_bg
      // satisfies the check.
      View viewMenuBg = N_2.a(id, rootView);
      if (viewMenuBg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this binding fails with ClassCastException if the
      // layout's root element is another class.
      return new ItemMenuLineModelBinding((FrameLayout) rootView, ivMenuFont, ivMenuLine,
          tvMenuName, viewMenuBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
