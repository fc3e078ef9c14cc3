/*
 * Gives typed access to the item_home_week_tab layout, a LinearLayoutCompat root with one
 * TextView. The inflate overloads create the tree and hand its root to bind, which checks that
 * single child before building the binding.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemHomeWeekTabBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvWeekName;

  private ItemHomeWeekTabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvWeekName) {
    this.rootView = rootView;
    this.tvWeekName = tvWeekName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWeekTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWeekTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this root, with parent used only for layout params.
    // Attaching is a separate addView call and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.item_home_week_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWeekTabBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block. The id is held here so a null result can
    // still be named in the exception.
    int id = ViewIds.tv_week_name;
    TextView tvWeekName = (TextView) N_2.a(id, rootView);
    if (tvWeekName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemHomeWeekTabBinding((LinearLayoutCompat) rootView, tvWeekName);
  }
}
