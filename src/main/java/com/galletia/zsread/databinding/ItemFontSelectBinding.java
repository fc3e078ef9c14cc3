/*
 * Gives typed access to the item_font_select layout: a FrameLayout root holding a FontSelectView
 * and an AppCompatImageView. Both inflate overloads hand the new root to bind, which requires both
 * children before building the binding and otherwise throws with the missing id's resource name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.FontSelectView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemFontSelectBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontSelectView fsvFont;

  @NonNull
  public final AppCompatImageView ivIcon;

  private ItemFontSelectBinding(@NonNull FrameLayout rootView, @NonNull FontSelectView fsvFont,
      @NonNull AppCompatImageView ivIcon) {
    this.rootView = rootView;
    this.fsvFont = fsvFont;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's root rather than the parent, while
    // still letting the parent supply layout params. Attaching happens afterwards by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(LayoutRes.item_font_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontSelectBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.fsv_font;
      FontSelectView fsvFont = (FontSelectView) N_2.a(id, rootView);
      if (fsvFont == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemFontSelectBinding((FrameLayout) rootView, fsvFont, ivIcon);
    }
    // getResourceName gives the full package:type/entry form of the id, for example the fsv_font
    // id when the FontSelectView check came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
