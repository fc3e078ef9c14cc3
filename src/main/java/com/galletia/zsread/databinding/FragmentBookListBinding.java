/*
 * Binds the fragment_book_list layout, whose root is a FrameLayout, to a holder with eleven final
 * view fields. inflate builds the tree and delegates to bind. bind checks the required views one
 * at a time in declaration order and constructs the holder only after the last check passes. When
 * a view is absent, bind stops at that view and throws with its resource name, so callers either
 * get a complete holder or an exception, never a partly filled one.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBookListBinding implements VBBinding {
  /**
   * Exposed through getRoot as a FrameLayout, the concrete type the cast in bind assumes.
   */
  private final FrameLayout rootView;

  public final TextView btnImportBook;

  public final AppCompatImageView ivListenClose;

  public final RoundedImageView ivListenIcon;

  public final AppCompatImageView ivListenPlay;

  public final LinearLayoutCompat llEmpty;

  public final LinearLayoutCompat llListenRoot;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvBookshelf;

  public final TextView tvEmpty;

  public final TextView tvListenName;

  public final TextView tvListenTime;

  /**
   * Private; bind is the only caller, and it passes the views in the same order as the fields.
   */
  private FragmentBookListBinding(FrameLayout rootView, TextView btnImportBook,
      AppCompatImageView ivListenClose, RoundedImageView ivListenIcon,
      AppCompatImageView ivListenPlay, LinearLayoutCompat llEmpty,
      LinearLayoutCompat llListenRoot, SmartRefreshLayout refreshLayout,
      RecyclerView rvBookshelf, TextView tvEmpty,
      TextView tvListenName, TextView tvListenTime) {
    this.rootView = rootView;
    this.btnImportBook = btnImportBook;
    this.ivListenClose = ivListenClose;
    this.ivListenIcon = ivListenIcon;
    this.ivListenPlay = ivListenPlay;
    this.llEmpty = llEmpty;
    this.llListenRoot = llListenRoot;
    this.refreshLayout = refreshLayout;
    this.rvBookshelf = rvBookshelf;
    this.tvEmpty = tvEmpty;
    this.tvListenName = tvListenName;
    this.tvListenTime = tvListenTime;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: the result has no parent until the caller adds getRoot() to one.
   */
  public static FragmentBookListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBookListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so the inflater always returns
    // the layout root and the binding always wraps that root rather than parent. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(LayoutRes.fragment_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookListBinding bind(View rootView) {
    // Updated before every lookup; after a break it identifies the view that produced the null.
    int id;
    // Leaving this block by break is the only way to reach the error path; a block that completes
    // returns the holder.
    missingId: {
      id = ViewIds.btn_import_book;
      TextView btnImportBook = (TextView) N_2.a(id, rootView);
      if (btnImportBook == null) {
        break missingId;
      }

      id = ViewIds.iv_listen_close;
      AppCompatImageView ivListenClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivListenClose == null) {
        break missingId;
      }

      // ivListenIcon is cast to RoundedImageView, so the layout must declare that view type under
      // this ID, or the cast throws ClassCastException.
      id = ViewIds.iv_listen_icon;
      RoundedImageView ivListenIcon = (RoundedImageView) N_2.a(id, rootView);
      if (ivListenIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_listen_play;
      AppCompatImageView ivListenPlay = (AppCompatImageView) N_2.a(id, rootView);
      if (ivListenPlay == null) {
        break missingId;
      }

      id = ViewIds.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llEmpty == null) {
        break missingId;
      }

      id = ViewIds.ll_listen_root;
      LinearLayoutCompat llListenRoot = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llListenRoot == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_bookshelf;
      RecyclerView rvBookshelf = (RecyclerView) N_2.a(id, rootView);
      if (rvBookshelf == null) {
        break missingId;
      }

      id = ViewIds.tv_empty;
      TextView tvEmpty = (TextView) N_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_listen_name;
      TextView tvListenName = (TextView) N_2.a(id, rootView);
      if (tvListenName == null) {
        break missingId;
      }

      id = ViewIds.tv_listen_time;
      TextView tvListenTime = (TextView) N_2.a(id, rootView);
      if (tvListenTime == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; a root of another type fails this cast with
      // ClassCastException, not with the missing-view message.
      return new FragmentBookListBinding((FrameLayout) rootView, btnImportBook, ivListenClose,
          ivListenIcon, ivListenPlay, llEmpty, llListenRoot, refreshLayout, rvBookshelf, tvEmpty,
          tvListenName, tvListenTime);
    }
    // Converts the failing ID into its package:type/entry name so the exception message, for
    // example one ending in id/tv_listen_time, identifies the view; only the first missing view in
    // check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
