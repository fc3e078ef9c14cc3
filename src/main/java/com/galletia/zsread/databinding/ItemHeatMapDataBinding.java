/*
 * Gives typed access to the item_heat_map_data layout, whose ConstraintLayout root holds an
 * AppCompatImageView, three TextViews and a plain View. Both inflate overloads feed the new root
 * to bind, which checks the five child ids one by one. It builds the binding only when none is
 * missing, so every public field is non-null for the binding's lifetime. Reading the views
 * afterwards needs no further lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemHeatMapDataBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivReadImage;

  @NonNull
  public final TextView tvReadDates;

  @NonNull
  public final TextView tvReadMonth;

  @NonNull
  public final TextView tvReadTimes;

  @NonNull
  public final View viewPoint;

  private ItemHeatMapDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivReadImage, @NonNull TextView tvReadDates,
      @NonNull TextView tvReadMonth, @NonNull TextView tvReadTimes, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.ivReadImage = ivReadImage;
    this.tvReadDates = tvReadDates;
    this.tvReadMonth = tvReadMonth;
    this.tvReadTimes = tvReadTimes;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeatMapDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeatMapDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent given only for layout params, so the returned view is this
    // root. addView then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(LayoutRes.item_heat_map_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeatMapDataBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    // Ids go in field order. For example, if iv_read_image, tv_read_dates and tv_read_month
    // resolve but tv_read_times does not, the block exits with id set to tv_read_times and
    // view_point is never checked.
    missingId: {
      id = ViewIds.iv_read_image;
      AppCompatImageView ivReadImage = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadImage == null) {
        break missingId;
      }

      id = ViewIds.tv_read_dates;
      TextView tvReadDates = (TextView) N_2.a(id, rootView);
      if (tvReadDates == null) {
        break missingId;
      }

      id = ViewIds.tv_read_month;
      TextView tvReadMonth = (TextView) N_2.a(id, rootView);
      if (tvReadMonth == null) {
        break missingId;
      }

      id = ViewIds.tv_read_times;
      TextView tvReadTimes = (TextView) N_2.a(id, rootView);
      if (tvReadTimes == null) {
        break missingId;
      }

      id = ViewIds.view_point;
      // There is no cast here because the field is a plain View, so any view class under
      // view_point satisfies it. The typed casts above, by contrast, throw ClassCastException on a
      // mismatched class.
      View viewPoint = N_2.a(id, rootView);
      if (viewPoint == null) {
        break missingId;
      }

      return new ItemHeatMapDataBinding((ConstraintLayout) rootView, ivReadImage, tvReadDates,
          tvReadMonth, tvReadTimes, viewPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
