/*
 * Wraps the fragment_auto_imports layout in an immutable holder that exposes its root
 * ConstraintLayout and thirteen child views as final fields, so callers can reach each view
 * without further lookups. Both inflate overloads build the view tree and then hand its root to
 * bind. Callers that already have an inflated root can call bind directly. bind resolves the
 * required children in a fixed order and builds the holder only when every one is present;
 * otherwise it throws an exception that names the first missing ID.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAutoImportsBinding implements VBBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  private final ConstraintLayout rootView;

  public final FloatingActionButton btnFolderFilter;

  public final TextView btnImportSubmit;

  public final FrameLayout flHolder;

  public final LinearLayoutCompat llBottomBar;

  public final LinearLayoutCompat llImportsAll;

  public final LinearLayoutCompat llImportsLook;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvContent;

  public final RecyclerView rvLabels;

  public final TextView tvEmpty;

  public final TextView tvImportsAll;

  public final TextView tvImportsCount;

  public final TextView tvImportsLook;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private FragmentAutoImportsBinding(ConstraintLayout rootView,
      FloatingActionButton btnFolderFilter, TextView btnImportSubmit,
      FrameLayout flHolder, LinearLayoutCompat llBottomBar,
      LinearLayoutCompat llImportsAll, LinearLayoutCompat llImportsLook,
      SmartRefreshLayout refreshLayout, RecyclerView rvContent,
      RecyclerView rvLabels, TextView tvEmpty, TextView tvImportsAll,
      TextView tvImportsCount, TextView tvImportsLook) {
    this.rootView = rootView;
    this.btnFolderFilter = btnFolderFilter;
    this.btnImportSubmit = btnImportSubmit;
    this.flHolder = flHolder;
    this.llBottomBar = llBottomBar;
    this.llImportsAll = llImportsAll;
    this.llImportsLook = llImportsLook;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvLabels = rvLabels;
    this.tvEmpty = tvEmpty;
    this.tvImportsAll = tvImportsAll;
    this.tvImportsCount = tvImportsCount;
    this.tvImportsLook = tvImportsLook;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the caller must add getRoot() to a container itself
   * before the views appear on screen.
   */
  public static FragmentAutoImportsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAutoImportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build layout params from it. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes.fragment_auto_imports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAutoImportsBinding bind(View rootView) {
    // Reassigned just before each lookup, so after an early break it still holds the ID whose
    // result was null, which the error path needs.
    int id;
    // A break skips the return below and falls through to the error path; reaching the end of the
    // block means every required view was found.
    missingId: {
      id = ViewIds.btn_folder_filter;
      FloatingActionButton btnFolderFilter = (FloatingActionButton) N_2.a(id, rootView);
      if (btnFolderFilter == null) {
        break missingId;
      }

      id = ViewIds.btn_import_submit;
      TextView btnImportSubmit = (TextView) N_2.a(id, rootView);
      if (btnImportSubmit == null) {
        break missingId;
      }

      id = ViewIds.fl_holder;
      FrameLayout flHolder = (FrameLayout) N_2.a(id, rootView);
      if (flHolder == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_bar;
      LinearLayoutCompat llBottomBar = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBottomBar == null) {
        break missingId;
      }

      id = ViewIds.ll_imports_all;
      LinearLayoutCompat llImportsAll = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llImportsAll == null) {
        break missingId;
      }

      id = ViewIds.ll_imports_look;
      LinearLayoutCompat llImportsLook = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llImportsLook == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.rv_labels;
      RecyclerView rvLabels = (RecyclerView) N_2.a(id, rootView);
      if (rvLabels == null) {
        break missingId;
      }

      id = ViewIds.tv_empty;
      TextView tvEmpty = (TextView) N_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_imports_all;
      TextView tvImportsAll = (TextView) N_2.a(id, rootView);
      if (tvImportsAll == null) {
        break missingId;
      }

      id = ViewIds.tv_imports_count;
      TextView tvImportsCount = (TextView) N_2.a(id, rootView);
      if (tvImportsCount == null) {
        break missingId;
      }

      id = ViewIds.tv_imports_look;
      TextView tvImportsLook = (TextView) N_2.a(id, rootView);
      if (tvImportsLook == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type fails
      // here with ClassCastException instead of the missing-view error.
      return new FragmentAutoImportsBinding((ConstraintLayout) rootView, btnFolderFilter,
          btnImportSubmit, flHolder, llBottomBar, llImportsAll, llImportsLook, refreshLayout,
          rvContent, rvLabels, tvEmpty, tvImportsAll, tvImportsCount, tvImportsLook);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing tv_empty
    // is reported by its entry name tv_empty rather than as an integer. Because the checks run top
    // to bottom, only the first missing view is named, even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
