/*
 * Binds the activity_my_favorite layout, whose root is a LinearLayoutCompat holding a
 * SmartRefreshLayout, a RecyclerView and a TextView. bind checks the three children in that order
 * and throws an exception naming the first one missing. The inflate overloads only create the tree
 * and delegate to bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityMyFavoriteBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDelete;

  private ActivityMyFavoriteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The code attaches to
    // parent itself, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the error path can name it. A null result skips the
    // remaining lookups.
    missingId: {
      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_list;
      RecyclerView rvList = (RecyclerView) N_2.a(id, rootView);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      TextView tvDelete = (TextView) N_2.a(id, rootView);
      if (tvDelete == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, not ConstraintLayout as in the login and main
      // bindings. A root of another class throws ClassCastException.
      return new ActivityMyFavoriteBinding((LinearLayoutCompat) rootView, refreshLayout, rvList,
          tvDelete);
    }
    // Example: if refresh_layout is found but rv_list is not, id is ViewIds.rv_list here, and
    // tv_delete is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
