/*
 * Gives typed access to the item_heat_map_year layout: a ConstraintLayout root with a
 * ConstraintLayout Group, three TextViews and a plain View. The inflate overloads build the tree
 * and pass its root to bind, which requires all five ids in field order and builds the binding
 * only then, so callers never see a null field. The Group is bound like any other child and is
 * just as required.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemHeatMapYearBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView tvReadDates;

  @NonNull
  public final TextView tvReadTimes;

  @NonNull
  public final TextView tvReadYears;

  @NonNull
  public final View viewPoint;

  private ItemHeatMapYearBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull TextView tvReadDates, @NonNull TextView tvReadTimes, @NonNull TextView tvReadYears,
      @NonNull View viewPoint) {
    this.rootView = rootView;
    this.group = group;
    this.tvReadDates = tvReadDates;
    this.tvReadTimes = tvReadTimes;
    this.tvReadYears = tvReadYears;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeatMapYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeatMapYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from it while returning this root instead of
    // the parent. The optional addView step then attaches the root and fails on a null parent.
    View root = inflater.inflate(LayoutRes.item_heat_map_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeatMapYearBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    // group is checked first, so a layout missing both group and view_point reports group: id is
    // left at the first failure and the rest are skipped.
    missingId: {
      id = ViewIds.group;
      Group group = (Group) N_2.a(id, rootView);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.tv_read_dates;
      TextView tvReadDates = (TextView) N_2.a(id, rootView);
      if (tvReadDates == null) {
        break missingId;
      }

      id = ViewIds.tv_read_times;
      TextView tvReadTimes = (TextView) N_2.a(id, rootView);
      if (tvReadTimes == null) {
        break missingId;
      }

      id = ViewIds.tv_read_years;
      TextView tvReadYears = (TextView) N_2.a(id, rootView);
      if (tvReadYears == null) {
        break missingId;
      }

      id = ViewIds.view_point;
      View viewPoint = N_2.a(id, rootView);
      if (viewPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all five children resolved.
      return new ItemHeatMapYearBinding((ConstraintLayout) rootView, group, tvReadDates,
          tvReadTimes, tvReadYears, viewPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
