/*
 * Wraps a layout made of one TextView, which serves as both the root and the tvChartWeeks field;
 * inflate and bind resolve no child IDs.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutRes;

public final class ViewSwitchTextBinding implements VBBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; bind stores the one root view in both fields.
   */
  @NonNull
  public final TextView tvChartWeeks;

  public static ViewSwitchTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewSwitchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.view_switch_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ViewSwitchTextBinding(@NonNull TextView rootView, @NonNull TextView tvChartWeeks) {
    this.rootView = rootView;
    this.tvChartWeeks = tvChartWeeks;
  }

  /**
   * The root itself must be a TextView. Null gives a NullPointerException labelled rootView, and
   * any other type gives a ClassCastException at the cast.
   */
  public static ViewSwitchTextBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvChartWeeks = (TextView) view;
    return new ViewSwitchTextBinding((TextView) view, tvChartWeeks);
  }
}
