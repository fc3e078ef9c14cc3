/*
 * Wraps the item_click_area_cell layout, whose LinearLayout root also serves as the clickAreaCell
 * field. inflate builds the tree, optionally attaches it, and hands it to bind. bind looks up the
 * icon and the label by id, and if either yields null it throws a NullPointerException naming that
 * id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * Only bind creates instances, through the private constructor.
 */
public final class ItemClickAreaCellBinding implements VBBinding {
  private final LinearLayout rootView;

  /**
   * This refers to the same object as rootView and getRoot.
   */
  public final LinearLayout clickAreaCell;

  public final ImageView ivClickAreaIcon;

  public final TextView tvClickAreaLabel;

  private ItemClickAreaCellBinding(LinearLayout rootView,
      LinearLayout clickAreaCell, ImageView ivClickAreaIcon,
      TextView tvClickAreaLabel) {
    this.rootView = rootView;
    this.clickAreaCell = clickAreaCell;
    this.ivClickAreaIcon = ivClickAreaIcon;
    this.tvClickAreaLabel = tvClickAreaLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the cell detached, with a null parent and no attaching.
   */
  public static ItemClickAreaCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemClickAreaCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.item_click_area_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemClickAreaCellBinding bind(View rootView) {
    // id is set only by the two real lookups. The root step below never fails, so it never needs
    // to be named.
    int id;
    missingId: {
      // The root is cast directly rather than searched for, so the only failure here would be a
      // ClassCastException when the root is not a LinearLayout.
      LinearLayout clickAreaCell = (LinearLayout) rootView;

      id = ViewIds.iv_click_area_icon;
      ImageView ivClickAreaIcon = (ImageView) N_2.a(id, rootView);
      if (ivClickAreaIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_click_area_label;
      TextView tvClickAreaLabel = (TextView) N_2.a(id, rootView);
      if (tvClickAreaLabel == null) {
        break missingId;
      }

      // rootView and clickAreaCell are passed as the same reference.
      return new ItemClickAreaCellBinding((LinearLayout) rootView, clickAreaCell, ivClickAreaIcon,
          tvClickAreaLabel);
    }
    // If the icon is missing, the label is never tried and the message names iv_click_area_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
