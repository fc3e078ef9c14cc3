/*
 * Binds the views of the fragment_download_task layout to typed public fields so callers can use
 * them without looking anything up. Both inflate overloads build the view tree and hand its root
 * to bind. bind passes each required id and the root to N_2.a, casts and null-checks each result
 * in a fixed order, and only then calls the private constructor. A binding therefore never exists
 * with a field left empty: the first absent view ends bind with a NullPointerException that names
 * its resource. getRoot returns that same root as a FrameLayout.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * Overrides VBBinding's getRoot with the narrower FrameLayout return type, so callers of this
 * class get the root without casting it.
 */
public final class FragmentDownloadTaskBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnOpenDirectory;

  @NonNull
  public final AppCompatTextView btnRename;

  @NonNull
  public final AppCompatTextView btnSaveToLocal;

  @NonNull
  public final AppCompatTextView btnWechatShare;

  @NonNull
  public final AppCompatImageView ivEditCancel;

  @NonNull
  public final AppCompatImageView ivSelectAll;

  @NonNull
  public final AppCompatImageView ivTaskSaveLocal;

  @NonNull
  public final LinearLayoutCompat llEdit;

  @NonNull
  public final LinearLayoutCompat llMenu;

  @NonNull
  public final LinearLayoutCompat llSelect;

  @NonNull
  public final LinearLayoutCompat llTaskRemoveData;

  @NonNull
  public final LinearLayoutCompat llTaskRemoveList;

  @NonNull
  public final LinearLayoutCompat llTaskSaveLocal;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  /**
   * Declared as plain View, so bind stores the result for v_click without a cast and any view
   * class under that id is accepted.
   */
  @NonNull
  public final View vClick;

  /**
   * The constructor is private, so bind is the only way to build an instance and every argument
   * has already passed its null check there. It only stores the arguments, which bind passes in
   * the same order.
   */
  private FragmentDownloadTaskBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnOpenDirectory,
      @NonNull AppCompatTextView btnRename, @NonNull AppCompatTextView btnSaveToLocal,
      @NonNull AppCompatTextView btnWechatShare, @NonNull AppCompatImageView ivEditCancel,
      @NonNull AppCompatImageView ivSelectAll, @NonNull AppCompatImageView ivTaskSaveLocal,
      @NonNull LinearLayoutCompat llEdit, @NonNull LinearLayoutCompat llMenu,
      @NonNull LinearLayoutCompat llSelect, @NonNull LinearLayoutCompat llTaskRemoveData,
      @NonNull LinearLayoutCompat llTaskRemoveList, @NonNull LinearLayoutCompat llTaskSaveLocal,
      @NonNull RecyclerView rvDownload, @NonNull TextView tvEmptyHint,
      @NonNull AppCompatTextView tvSelectAll, @NonNull View vClick) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnOpenDirectory = btnOpenDirectory;
    this.btnRename = btnRename;
    this.btnSaveToLocal = btnSaveToLocal;
    this.btnWechatShare = btnWechatShare;
    this.ivEditCancel = ivEditCancel;
    this.ivSelectAll = ivSelectAll;
    this.ivTaskSaveLocal = ivTaskSaveLocal;
    this.llEdit = llEdit;
    this.llMenu = llMenu;
    this.llSelect = llSelect;
    this.llTaskRemoveData = llTaskRemoveData;
    this.llTaskRemoveList = llTaskRemoveList;
    this.llTaskSaveLocal = llTaskSaveLocal;
    this.rvDownload = rvDownload;
    this.tvEmptyHint = tvEmptyHint;
    this.tvSelectAll = tvSelectAll;
    this.vClick = vClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Always passes a null parent and false, so the root gets no parent layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A non-null parent still
    // lets the inflater build fitting layout params for the root, and the attach, when wanted, is
    // done just below.
    View root = inflater.inflate(LayoutRes.fragment_download_task, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. With a null parent this line throws
      // NullPointerException, so a caller that asks to attach must supply a parent.
      parent.addView(root);
    }
    // The fresh tree goes straight through bind, so a layout missing any required id fails on the
    // inflate call itself.
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the id that gave null. For
    // example, if btn_delete and btn_open_directory give views but btn_rename gives null, the
    // break leaves id = ViewIds.btn_rename, the error names that resource, and the later ids are
    // never checked.
    missingId: {
      id = ViewIds.btn_delete;
      // The cast runs before the null check. A null passes the cast, but a non-null view of
      // another class throws ClassCastException here instead of reaching the missing-view error.
      AppCompatTextView btnDelete = (AppCompatTextView) N_2.a(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = ViewIds.btn_open_directory;
      AppCompatTextView btnOpenDirectory = (AppCompatTextView) N_2.a(id, rootView);
      if (btnOpenDirectory == null) {
        break missingId;
      }

      id = ViewIds.btn_rename;
      AppCompatTextView btnRename = (AppCompatTextView) N_2.a(id, rootView);
      if (btnRename == null) {
        break missingId;
      }

      id = ViewIds.btn_save_to_local;
      AppCompatTextView btnSaveToLocal = (AppCompatTextView) N_2.a(id, rootView);
      if (btnSaveToLocal == null) {
        break missingId;
      }

      id = ViewIds.btn_wechat_share;
      AppCompatTextView btnWechatShare = (AppCompatTextView) N_2.a(id, rootView);
      if (btnWechatShare == null) {
        break missingId;
      }

      id = ViewIds.iv_edit_cancel;
      AppCompatImageView ivEditCancel = (AppCompatImageView) N_2.a(id, rootView);
      if (ivEditCancel == null) {
        break missingId;
      }

      id = ViewIds.iv_select_all;
      AppCompatImageView ivSelectAll = (AppCompatImageView) N_2.a(id, rootView);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = ViewIds.iv_task_save_local;
      AppCompatImageView ivTaskSaveLocal = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTaskSaveLocal == null) {
        break missingId;
      }

      id = ViewIds.ll_edit;
      LinearLayoutCompat llEdit = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llEdit == null) {
        break missingId;
      }

      id = ViewIds.ll_menu;
      LinearLayoutCompat llMenu = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llMenu == null) {
        break missingId;
      }

      id = ViewIds.ll_select;
      LinearLayoutCompat llSelect = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llSelect == null) {
        break missingId;
      }

      id = ViewIds.ll_task_remove_data;
      LinearLayoutCompat llTaskRemoveData = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTaskRemoveData == null) {
        break missingId;
      }

      id = ViewIds.ll_task_remove_list;
      LinearLayoutCompat llTaskRemoveList = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTaskRemoveList == null) {
        break missingId;
      }

      id = ViewIds.ll_task_save_local;
      LinearLayoutCompat llTaskSaveLocal = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTaskSaveLocal == null) {
        break missingId;
      }

      id = ViewIds.rv_download;
      RecyclerView rvDownload = (RecyclerView) N_2.a(id, rootView);
      if (rvDownload == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_hint;
      TextView tvEmptyHint = (TextView) N_2.a(id, rootView);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = ViewIds.tv_select_all;
      AppCompatTextView tvSelectAll = (AppCompatTextView) N_2.a(id, rootView);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = ViewIds.v_click;
      View vClick = N_2.a(id, rootView);
      if (vClick == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups were non-null. rootView is cast to FrameLayout
      // here, so a root of another class throws ClassCastException even though every child was
      // found.
      return new FragmentDownloadTaskBinding((FrameLayout) rootView, btnDelete, btnOpenDirectory,
          btnRename, btnSaveToLocal, btnWechatShare, ivEditCancel, ivSelectAll, ivTaskSaveLocal,
          llEdit, llMenu, llSelect, llTaskRemoveData, llTaskRemoveList, llTaskSaveLocal, rvDownload,
          tvEmptyHint, tvSelectAll, vClick);
    }
    // Runs only after a break. getResourceName turns the id into a package:type/entry name, and it
    // throws Resources.NotFoundException itself if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
