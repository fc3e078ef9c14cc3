/*
 * Binds the item_click_area_action layout, a LinearLayout root with two ImageViews and a TextView.
 * inflate creates the tree, attaches it to the parent only when asked, and passes it to bind. bind
 * checks the three ids in order and throws a NullPointerException naming the first one that comes
 * back null. Otherwise it wraps the views through the private constructor.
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
 * All view fields are final and set once by the private constructor, which only bind calls.
 */
public final class ItemClickAreaActionBinding implements VBBinding {
  private final LinearLayout rootView;

  public final ImageView ivClickAreaActionDone;

  public final ImageView ivClickAreaActionIcon;

  public final TextView tvClickAreaActionName;

  private ItemClickAreaActionBinding(LinearLayout rootView,
      ImageView ivClickAreaActionDone, ImageView ivClickAreaActionIcon,
      TextView tvClickAreaActionName) {
    this.rootView = rootView;
    this.ivClickAreaActionDone = ivClickAreaActionDone;
    this.ivClickAreaActionIcon = ivClickAreaActionIcon;
    this.tvClickAreaActionName = tvClickAreaActionName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the view with no parent and never attaches it, so sizing attributes on the XML root are
   * not turned into LayoutParams.
   */
  public static ItemClickAreaActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemClickAreaActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The addView below does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(LayoutRes.item_click_area_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemClickAreaActionBinding bind(View rootView) {
    // Tracks the id under test, so the error path reports the step that failed.
    int id;
    missingId: {
      id = ViewIds.iv_click_area_action_done;
      // Both image views are cast to ImageView, so a view of another type under either id throws
      // ClassCastException rather than the missing-view error.
      ImageView ivClickAreaActionDone = (ImageView) N_2.a(id, rootView);
      if (ivClickAreaActionDone == null) {
        break missingId;
      }

      id = ViewIds.iv_click_area_action_icon;
      ImageView ivClickAreaActionIcon = (ImageView) N_2.a(id, rootView);
      if (ivClickAreaActionIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_click_area_action_name;
      TextView tvClickAreaActionName = (TextView) N_2.a(id, rootView);
      if (tvClickAreaActionName == null) {
        break missingId;
      }

      // Only reached once all three are found. The root must be a LinearLayout for this cast to
      // succeed.
      return new ItemClickAreaActionBinding((LinearLayout) rootView, ivClickAreaActionDone,
          ivClickAreaActionIcon, tvClickAreaActionName);
    }
    // The stored id becomes a resource name, e.g. a missing label reports
    // tv_click_area_action_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
