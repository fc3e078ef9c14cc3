/*
 * Binds the fragment_mine layout to eight typed child fields and a LinearLayoutCompat root. Both
 * inflate overloads build the tree and pass the root to bind. bind checks each required id in turn
 * and builds the instance only when none is missing; otherwise it throws NullPointerException
 * naming the first absent resource.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class FragmentMineBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundedImageView ivMineIcon;

  @NonNull
  public final AppCompatImageView ivMineNext;

  @NonNull
  public final LinearLayoutCompat llMineUser;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMineItems;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvMineDesc;

  @NonNull
  public final TextView tvMineName;

  /**
   * The constructor is private, so bind's checks are the only path to an instance, and every field
   * stays non-null.
   */
  private FragmentMineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundedImageView ivMineIcon, @NonNull AppCompatImageView ivMineNext,
      @NonNull LinearLayoutCompat llMineUser, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMineItems, @NonNull NestedScrollView svContent,
      @NonNull TextView tvMineDesc, @NonNull TextView tvMineName) {
    this.rootView = rootView;
    this.ivMineIcon = ivMineIcon;
    this.ivMineNext = ivMineNext;
    this.llMineUser = llMineUser;
    this.refreshLayout = refreshLayout;
    this.rvMineItems = rvMineItems;
    this.svContent = svContent;
    this.tvMineDesc = tvMineDesc;
    this.tvMineName = tvMineName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true, the attach is done
    // on the next lines, and a null parent then throws NullPointerException.
    View root = inflater.inflate(LayoutRes.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if iv_mine_icon and iv_mine_next give views but ll_mine_user gives null, the
    // break leaves id = ViewIds.ll_mine_user, and the error message names that resource.
    missingId: {
      id = ViewIds.iv_mine_icon;
      // A non-null view of a class other than RoundedImageView throws ClassCastException here,
      // before the null check runs.
      RoundedImageView ivMineIcon = (RoundedImageView) N_2.a(id, rootView);
      if (ivMineIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_mine_next;
      AppCompatImageView ivMineNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMineNext == null) {
        break missingId;
      }

      id = ViewIds.ll_mine_user;
      LinearLayoutCompat llMineUser = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llMineUser == null) {
        break missingId;
      }

      // Uses ViewIds.refresh_layout as written; the layout must carry this exact id.
      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_mine_items;
      RecyclerView rvMineItems = (RecyclerView) N_2.a(id, rootView);
      if (rvMineItems == null) {
        break missingId;
      }

      id = ViewIds.sv_content;
      NestedScrollView svContent = (NestedScrollView) N_2.a(id, rootView);
      if (svContent == null) {
        break missingId;
      }

      id = ViewIds.tv_mine_desc;
      TextView tvMineDesc = (TextView) N_2.a(id, rootView);
      if (tvMineDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_mine_name;
      TextView tvMineName = (TextView) N_2.a(id, rootView);
      if (tvMineName == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded. The root is cast to LinearLayoutCompat, so a
      // root of another class throws ClassCastException here.
      return new FragmentMineBinding((LinearLayoutCompat) rootView, ivMineIcon, ivMineNext,
          llMineUser, refreshLayout, rvMineItems, svContent, tvMineDesc, tvMineName);
    }
    // getResourceName yields a package:type/entry name and throws Resources.NotFoundException for
    // an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
