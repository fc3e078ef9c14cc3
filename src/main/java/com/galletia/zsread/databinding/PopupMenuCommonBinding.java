/*
 * Wraps an inflated popup layout whose root is a LinearLayout, along with its RecyclerView, so
 * callers reach both without further lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind checks that the RecyclerView is present and then builds the holder
 * through the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class PopupMenuCommonBinding implements VBBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  public static PopupMenuCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach lets it take layout params from the
   * parent. Attaching happens afterwards through addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  public static PopupMenuCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.popup_menu_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private PopupMenuCommonBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  /**
   * A null result from N_2.a for rv_list raises NullPointerException naming that ID. A root that
   * is not a LinearLayout fails the cast at the end with ClassCastException.
   */
  public static PopupMenuCommonBinding bind(@NonNull View view) {
    @Nullable
    RecyclerView rvList = (RecyclerView) N_2.a(ViewIds.rv_list, view);

    if (rvList == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.rv_list));
    }

    return new PopupMenuCommonBinding((LinearLayout) view, rvList);
  }
}
