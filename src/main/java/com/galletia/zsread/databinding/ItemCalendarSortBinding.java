/*
 * Wraps the item_calendar_sort layout, a LinearLayoutCompat root with two required children.
 * inflate creates the tree, optionally attaches it, and then calls bind. bind resolves the
 * children in order and throws a NullPointerException naming the first absent id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * Only bind creates instances, and it does so only once both children are found.
 */
public final class ItemCalendarSortBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivCalendarDone;

  public final TextView tvCalendarSort;

  private ItemCalendarSortBinding(LinearLayoutCompat rootView,
      AppCompatImageView ivCalendarDone, TextView tvCalendarSort) {
    this.rootView = rootView;
    this.ivCalendarDone = ivCalendarDone;
    this.tvCalendarSort = tvCalendarSort;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's layout attributes get no LayoutParams from a parent.
   */
  public static ItemCalendarSortBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCalendarSortBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The explicit addView below is the only attach step and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes.item_calendar_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCalendarSortBinding bind(View rootView) {
    // Tracks the current id, so a failure at either lookup names the right resource.
    int id;
    missingId: {
      id = ViewIds.iv_calendar_done;
      // A null here breaks out at once, and tv_calendar_sort is never checked.
      AppCompatImageView ivCalendarDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCalendarDone == null) {
        break missingId;
      }

      id = ViewIds.tv_calendar_sort;
      TextView tvCalendarSort = (TextView) N_2.a(id, rootView);
      if (tvCalendarSort == null) {
        break missingId;
      }

      // Both views were found, and the root must be a LinearLayoutCompat for this cast to hold.
      return new ItemCalendarSortBinding((LinearLayoutCompat) rootView, ivCalendarDone,
          tvCalendarSort);
    }
    // If ivCalendarDone was the missing view, the message carries iv_calendar_done's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
