/*
 * Holds typed references to the eleven child views of the fragment_book layout, rooted at a
 * LinearLayoutCompat, and hands back that root through getRoot. The two inflate overloads both
 * route into bind, which checks each required child in order and builds the holder only when all
 * are present. A missing child makes bind throw with that view's resource name. The fields are
 * final, so a holder always refers to the views of the tree it was bound from.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class FragmentBookBinding implements VBBinding {
  /**
   * Typed as LinearLayoutCompat so that getRoot can return the concrete root type without a cast
   * at the call site.
   */
  private final LinearLayoutCompat rootView;

  public final FragmentContainerView container;

  public final AppCompatImageView ivAddLocal;

  public final AppCompatImageView ivBookWeek;

  public final LinearLayoutCompat llBookSort;

  public final LinearLayoutCompat llNavSearch;

  public final LinearLayoutCompat llSearch;

  public final TextView tvBookRead;

  public final TextView tvBookSelect;

  public final TextView tvSortCloud;

  public final TextView tvSortNormal;

  public final TextView tvSortProgress;

  /**
   * Reached only from bind after all eleven lookups have passed, so every public field is non-null
   * once an instance exists.
   */
  private FragmentBookBinding(LinearLayoutCompat rootView,
      FragmentContainerView container, AppCompatImageView ivAddLocal,
      AppCompatImageView ivBookWeek, LinearLayoutCompat llBookSort,
      LinearLayoutCompat llNavSearch, LinearLayoutCompat llSearch,
      TextView tvBookRead, TextView tvBookSelect, TextView tvSortCloud,
      TextView tvSortNormal, TextView tvSortProgress) {
    this.rootView = rootView;
    this.container = container;
    this.ivAddLocal = ivAddLocal;
    this.ivBookWeek = ivBookWeek;
    this.llBookSort = llBookSort;
    this.llNavSearch = llNavSearch;
    this.llSearch = llSearch;
    this.tvBookRead = tvBookRead;
    this.tvBookSelect = tvBookSelect;
    this.tvSortCloud = tvSortCloud;
    this.tvSortNormal = tvSortNormal;
    this.tvSortProgress = tvSortProgress;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * A null parent gives the inflater no container to take layout params from, so the root's own
   * layout_ attributes may not be applied until it is added somewhere.
   */
  public static FragmentBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned value the layout root in
    // both cases; inflating with true would return parent instead. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.fragment_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookBinding bind(View rootView) {
    // Holds the ID currently being looked up, so the code after the block knows which view was
    // missing.
    int id;
    // Any null result breaks out of this block, skipping the constructor call; only a fully
    // resolved set of views reaches the return.
    missingId: {
      id = ViewIds.container;
      FragmentContainerView container = (FragmentContainerView) N_2.a(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.iv_add_local;
      AppCompatImageView ivAddLocal = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAddLocal == null) {
        break missingId;
      }

      id = ViewIds.iv_book_week;
      AppCompatImageView ivBookWeek = (AppCompatImageView) N_2.a(id, rootView);
      if (ivBookWeek == null) {
        break missingId;
      }

      id = ViewIds.ll_book_sort;
      LinearLayoutCompat llBookSort = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBookSort == null) {
        break missingId;
      }

      id = ViewIds.ll_nav_search;
      LinearLayoutCompat llNavSearch = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llNavSearch == null) {
        break missingId;
      }

      id = ViewIds.ll_search;
      LinearLayoutCompat llSearch = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llSearch == null) {
        break missingId;
      }

      id = ViewIds.tv_book_read;
      TextView tvBookRead = (TextView) N_2.a(id, rootView);
      if (tvBookRead == null) {
        break missingId;
      }

      id = ViewIds.tv_book_select;
      TextView tvBookSelect = (TextView) N_2.a(id, rootView);
      if (tvBookSelect == null) {
        break missingId;
      }

      id = ViewIds.tv_sort_cloud;
      TextView tvSortCloud = (TextView) N_2.a(id, rootView);
      if (tvSortCloud == null) {
        break missingId;
      }

      id = ViewIds.tv_sort_normal;
      TextView tvSortNormal = (TextView) N_2.a(id, rootView);
      if (tvSortNormal == null) {
        break missingId;
      }

      id = ViewIds.tv_sort_progress;
      TextView tvSortProgress = (TextView) N_2.a(id, rootView);
      if (tvSortProgress == null) {
        break missingId;
      }

      // Casting rootView assumes the root passed in is the fragment_book root or another
      // LinearLayoutCompat; otherwise this throws ClassCastException.
      return new FragmentBookBinding((LinearLayoutCompat) rootView, container, ivAddLocal,
          ivBookWeek, llBookSort, llNavSearch, llSearch, tvBookRead, tvBookSelect, tvSortCloud,
          tvSortNormal, tvSortProgress);
    }
    // Reports the failure as a NullPointerException carrying the entry name of the first missing
    // ID, for example tv_sort_cloud, rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
