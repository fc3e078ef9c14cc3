/*
 * Inflates or wraps the fragment_read_time layout and keeps typed references to its
 * LinearLayoutCompat root, a SmartRefreshLayout and two RecyclerViews. inflate always routes
 * through bind, which checks the three ids in order. It throws a NullPointerException naming the
 * first one that resolves to null. The root itself is not looked up; it is cast from the view
 * handed to bind.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class FragmentReadTimeBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final RecyclerView rvWeeksName;

  private FragmentReadTimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvContentList,
      @NonNull RecyclerView rvWeeksName) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvContentList = rvContentList;
    this.rvWeeksName = rvWeeksName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent alone decides whether addView runs; passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.fragment_read_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadTimeBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check leaves id at the failing value and skips the constructor, landing on
    // the throw after the block.
    missingId: {
      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_content_list;
      RecyclerView rvContentList = (RecyclerView) N_2.a(id, rootView);
      if (rvContentList == null) {
        break missingId;
      }

      id = ViewIds.rv_weeks_name;
      RecyclerView rvWeeksName = (RecyclerView) N_2.a(id, rootView);
      if (rvWeeksName == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayoutCompat; any other view class makes
      // bind throw ClassCastException after all three children were found.
      return new FragmentReadTimeBinding((LinearLayoutCompat) rootView, refreshLayout, rvContentList,
          rvWeeksName);
    }
    // getResourceName turns the integer id into its package-qualified name so the message is
    // readable, for example one ending in rv_weeks_name when only that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
