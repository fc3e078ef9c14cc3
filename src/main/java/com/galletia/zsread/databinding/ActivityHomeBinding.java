/*
 * Holds typed references to the views of the home activity layout, so callers can reach them
 * without looking each one up again. Callers get an instance only through inflate or bind. inflate
 * builds the view tree from LayoutRes.activity_home and hands its root to bind. bind checks each
 * required id in turn and either builds the binding or throws, naming the first id that is absent.
 * Once built, every public field is final and non-null, and getRoot returns the ConstraintLayout
 * at the top of the tree.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * Meets the VBBinding getRoot contract by returning the stored root. The instance keeps no state
 * beyond its final view references.
 */
public final class ActivityHomeBinding implements VBBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout importOverlay;

  @NonNull
  public final LottieAnimationView lavImportAnim;

  @NonNull
  public final LinearLayoutCompat llBatchDownload;

  @NonNull
  public final LinearLayoutCompat llBatchSave;

  @NonNull
  public final LinearLayoutCompat llBookAction;

  @NonNull
  public final LinearLayoutCompat llDeleteBooks;

  @NonNull
  public final LinearLayoutCompat llMoveToGroup;

  @NonNull
  public final LinearLayoutCompat llSelectAll;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument. The constructor itself stores the arguments without checking them.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout importOverlay, @NonNull LottieAnimationView lavImportAnim,
      @NonNull LinearLayoutCompat llBatchDownload, @NonNull LinearLayoutCompat llBatchSave,
      @NonNull LinearLayoutCompat llBookAction, @NonNull LinearLayoutCompat llDeleteBooks,
      @NonNull LinearLayoutCompat llMoveToGroup, @NonNull LinearLayoutCompat llSelectAll,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
    this.importOverlay = importOverlay;
    this.lavImportAnim = lavImportAnim;
    this.llBatchDownload = llBatchDownload;
    this.llBatchSave = llBatchSave;
    this.llBookAction = llBookAction;
    this.llDeleteBooks = llDeleteBooks;
    this.llMoveToGroup = llMoveToGroup;
    this.llSelectAll = llSelectAll;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no LayoutParams from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent only
    // supplies LayoutParams here, and attaching happens separately below, so the returned view is
    // the layout root rather than the parent.
    View root = inflater.inflate(LayoutRes.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a null result breaks out, id holds
    // exactly the missing one. Ids are checked in field order: if bottom_nav and tv_select_all
    // were both absent, only bottom_nav would be reported.
    missingId: {
      id = ViewIds.bottom_nav;
      // The cast runs before the null check. A non-null result of another type throws
      // ClassCastException here instead of the missing-view error.
      BottomNavigationView bottomNav = (BottomNavigationView) N_2.a(id, rootView);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) N_2.a(id, rootView);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.import_overlay;
      FrameLayout importOverlay = (FrameLayout) N_2.a(id, rootView);
      if (importOverlay == null) {
        break missingId;
      }

      id = ViewIds.lav_import_anim;
      LottieAnimationView lavImportAnim = (LottieAnimationView) N_2.a(id, rootView);
      if (lavImportAnim == null) {
        break missingId;
      }

      id = ViewIds.ll_batch_download;
      LinearLayoutCompat llBatchDownload = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBatchDownload == null) {
        break missingId;
      }

      id = ViewIds.ll_batch_save;
      LinearLayoutCompat llBatchSave = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBatchSave == null) {
        break missingId;
      }

      id = ViewIds.ll_book_action;
      LinearLayoutCompat llBookAction = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBookAction == null) {
        break missingId;
      }

      id = ViewIds.ll_delete_books;
      LinearLayoutCompat llDeleteBooks = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llDeleteBooks == null) {
        break missingId;
      }

      id = ViewIds.ll_move_to_group;
      LinearLayoutCompat llMoveToGroup = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llMoveToGroup == null) {
        break missingId;
      }

      id = ViewIds.ll_select_all;
      LinearLayoutCompat llSelectAll = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llSelectAll == null) {
        break missingId;
      }

      id = ViewIds.tv_select_all;
      TextView tvSelectAll = (TextView) N_2.a(id, rootView);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the layout root
      // itself to be a ConstraintLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNav, fragmentContainer,
          importOverlay, lavImportAnim, llBatchDownload, llBatchSave, llBookAction, llDeleteBooks,
          llMoveToGroup, llSelectAll, tvSelectAll);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers that rely on the NonNull return never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
