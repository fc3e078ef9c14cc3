/*
 * Wraps the fragment_chapters layout, rooted at a FrameLayout, with typed references to a
 * StandaloneScrollBar, a LoadingView and a RecyclerView. The inflate overloads create the view
 * tree and route its root into bind. bind resolves the three views in order, checking each for
 * null, and constructs the holder only when all three exist.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.hieupt.android.standalonescrollbar.StandaloneScrollBar;
import com.galletia.zsread.widget.LoadingView;

public final class FragmentChaptersBinding implements VBBinding {
  private final FrameLayout rootView;

  public final StandaloneScrollBar catalogScrollbar;

  public final LoadingView llCatalogLoading;

  public final RecyclerView rvContent;

  /**
   * Private, so bind is the only way to build an instance, and every field it sets is non-null.
   */
  private FragmentChaptersBinding(FrameLayout rootView,
      StandaloneScrollBar catalogScrollbar, LoadingView llCatalogLoading,
      RecyclerView rvContent) {
    this.rootView = rootView;
    this.catalogScrollbar = catalogScrollbar;
    this.llCatalogLoading = llCatalogLoading;
    this.rvContent = rvContent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentChaptersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChaptersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. If
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(LayoutRes.fragment_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChaptersBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the view that returned
    // null, whether catalog_scrollbar, ll_catalog_loading or rv_content.
    missingId: {
      id = ViewIds.catalog_scrollbar;
      StandaloneScrollBar catalogScrollbar = (StandaloneScrollBar) N_2.a(id, rootView);
      if (catalogScrollbar == null) {
        break missingId;
      }

      id = ViewIds.ll_catalog_loading;
      LoadingView llCatalogLoading = (LoadingView) N_2.a(id, rootView);
      if (llCatalogLoading == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout; a root of another type throws ClassCastException here even
      // though all three child views were found.
      return new FragmentChaptersBinding((FrameLayout) rootView, catalogScrollbar, llCatalogLoading,
          rvContent);
    }
    // Turns the failing ID into its resource name so the exception names the view, rather than
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
