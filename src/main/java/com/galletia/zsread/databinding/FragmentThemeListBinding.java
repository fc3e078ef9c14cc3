/*
 * Inflates or wraps the fragment_theme_list layout and keeps typed references to its FrameLayout
 * root, eight child views and one nested binding. bind resolves the nine ids in a fixed order. The
 * view under layout_net_miss is not stored as it is but handed to LayoutNetMissBinding.bind, so
 * callers reach its children through that second binding. Any id that yields null stops the work
 * and throws a NullPointerException naming it; otherwise the private constructor receives every
 * reference at once.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LoadingView;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class FragmentThemeListBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnThemeCustom;

  @NonNull
  public final LoadingView ivLoading;

  /**
   * Holds a binding object rather than a View, because the sub-layout under this id is wrapped by
   * its own binding class.
   */
  @NonNull
  public final LayoutNetMissBinding layoutNetMiss;

  @NonNull
  public final LinearLayoutCompat llThemeEmpty;

  @NonNull
  public final LinearLayoutCompat llThemeLoading;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final Space spaceCustomEmpty;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoading;

  private FragmentThemeListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnThemeCustom, @NonNull LoadingView ivLoading,
      @NonNull LayoutNetMissBinding layoutNetMiss, @NonNull LinearLayoutCompat llThemeEmpty,
      @NonNull LinearLayoutCompat llThemeLoading, @NonNull RecyclerView rvContent,
      @NonNull Space spaceCustomEmpty, @NonNull TextView tvEmpty, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.btnThemeCustom = btnThemeCustom;
    this.ivLoading = ivLoading;
    this.layoutNetMiss = layoutNetMiss;
    this.llThemeEmpty = llThemeEmpty;
    this.llThemeLoading = llThemeLoading;
    this.rvContent = rvContent;
    this.spaceCustomEmpty = spaceCustomEmpty;
    this.tvEmpty = tvEmpty;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the explicit addView is the single attach
    // point, reached only when attachToParent is true.
    View root = inflater.inflate(LayoutRes.fragment_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeListBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so the message after the labeled block can name it.
    int id;
    missingId: {
      id = ViewIds.btn_theme_custom;
      TextView btnThemeCustom = (TextView) N_2.a(id, rootView);
      if (btnThemeCustom == null) {
        break missingId;
      }

      id = ViewIds.iv_loading;
      LoadingView ivLoading = (LoadingView) N_2.a(id, rootView);
      if (ivLoading == null) {
        break missingId;
      }

      id = ViewIds.layout_net_miss;
      // Fetched as a plain View because it is only passed on to LayoutNetMissBinding.bind, not
      // kept directly.
      View layoutNetMiss = N_2.a(id, rootView);
      if (layoutNetMiss == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null from this
      // method, and anything it throws propagates out of this bind. It also runs before the
      // remaining five lookups, so its work is done even if a later id turns out missing.
      LayoutNetMissBinding binding_layoutNetMiss = LayoutNetMissBinding.bind(layoutNetMiss);

      id = ViewIds.ll_theme_empty;
      LinearLayoutCompat llThemeEmpty = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llThemeEmpty == null) {
        break missingId;
      }

      id = ViewIds.ll_theme_loading;
      LinearLayoutCompat llThemeLoading = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llThemeLoading == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.space_custom_empty;
      Space spaceCustomEmpty = (Space) N_2.a(id, rootView);
      if (spaceCustomEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_empty;
      TextView tvEmpty = (TextView) N_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_loading;
      TextView tvLoading = (TextView) N_2.a(id, rootView);
      if (tvLoading == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens last, after every child lookup has passed.
      return new FragmentThemeListBinding((FrameLayout) rootView, btnThemeCustom, ivLoading,
          binding_layoutNetMiss, llThemeEmpty, llThemeLoading, rvContent, spaceCustomEmpty, tvEmpty,
          tvLoading);
    }
    // For instance, when ll_theme_loading yields null, id equals ViewIds.ll_theme_loading and the
    // four later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
