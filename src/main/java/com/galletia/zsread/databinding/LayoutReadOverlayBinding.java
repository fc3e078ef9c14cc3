/*
 * Holds typed references to the reading overlay's views: an audio play button, a
 * FragmentContainerView, five icon images, six LinearLayoutCompat rows and two plain View
 * elements, all under a ConstraintLayout root. The inflate overloads load
 * LayoutRes.layout_read_overlay and hand the root to bind. bind checks fifteen child ids in a
 * fixed order. A full set produces a binding through the private constructor, while the first null
 * result stops the checks and leads to a NullPointerException carrying that id's resource name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ZSAudioPlayButton;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutReadOverlayBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cast to ZSAudioPlayButton in bind; a view of another class at ap_book_listen makes bind throw
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final ZSAudioPlayButton apBookListen;

  /**
   * Cast to FragmentContainerView in bind, so the element at ViewIds.container must be of that
   * class.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final AppCompatImageView ivCatalog;

  @NonNull
  public final AppCompatImageView ivReadAloud;

  @NonNull
  public final AppCompatImageView ivReadMode;

  @NonNull
  public final AppCompatImageView ivReadProgress;

  @NonNull
  public final AppCompatImageView ivReadSetting;

  @NonNull
  public final LinearLayoutCompat layoutMenuBottom;

  @NonNull
  public final LinearLayoutCompat llReadChapters;

  @NonNull
  public final LinearLayoutCompat llReadNotebook;

  @NonNull
  public final LinearLayoutCompat llReadProgress;

  @NonNull
  public final LinearLayoutCompat llReadSettings;

  @NonNull
  public final LinearLayoutCompat llSwitchNight;

  /**
   * Plain View fields, this one and viewNavigateBar, take the result of N_2.a uncast, so any view
   * class at view_click_mask or view_navigate_bar is accepted.
   */
  @NonNull
  public final View viewClickMask;

  @NonNull
  public final View viewNavigateBar;

  /**
   * Performs no checks; in this class only bind calls it, and only with children it has already
   * tested for null.
   */
  private LayoutReadOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZSAudioPlayButton apBookListen, @NonNull FragmentContainerView container,
      @NonNull AppCompatImageView ivCatalog, @NonNull AppCompatImageView ivReadAloud,
      @NonNull AppCompatImageView ivReadMode, @NonNull AppCompatImageView ivReadProgress,
      @NonNull AppCompatImageView ivReadSetting, @NonNull LinearLayoutCompat layoutMenuBottom,
      @NonNull LinearLayoutCompat llReadChapters, @NonNull LinearLayoutCompat llReadNotebook,
      @NonNull LinearLayoutCompat llReadProgress, @NonNull LinearLayoutCompat llReadSettings,
      @NonNull LinearLayoutCompat llSwitchNight, @NonNull View viewClickMask,
      @NonNull View viewNavigateBar) {
    this.rootView = rootView;
    this.apBookListen = apBookListen;
    this.container = container;
    this.ivCatalog = ivCatalog;
    this.ivReadAloud = ivReadAloud;
    this.ivReadMode = ivReadMode;
    this.ivReadProgress = ivReadProgress;
    this.ivReadSetting = ivReadSetting;
    this.layoutMenuBottom = layoutMenuBottom;
    this.llReadChapters = llReadChapters;
    this.llReadNotebook = llReadNotebook;
    this.llReadProgress = llReadProgress;
    this.llReadSettings = llReadSettings;
    this.llSwitchNight = llSwitchNight;
    this.viewClickMask = viewClickMask;
    this.viewNavigateBar = viewNavigateBar;
  }

  /**
   * Returns the root as ConstraintLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not built and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params; attachToRoot stays
    // false so that the returned view is the overlay root that bind expects.
    View root = inflater.inflate(LayoutRes.layout_read_overlay, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadOverlayBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first, so after any break, id identifies the failed child; reaching the
    // return means all fifteen results were non-null.
    missingId: {
      id = ViewIds.ap_book_listen;
      ZSAudioPlayButton apBookListen = (ZSAudioPlayButton) N_2.a(id, rootView);
      if (apBookListen == null) {
        break missingId;
      }

      id = ViewIds.container;
      FragmentContainerView container = (FragmentContainerView) N_2.a(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.iv_catalog;
      AppCompatImageView ivCatalog = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCatalog == null) {
        break missingId;
      }

      id = ViewIds.iv_read_aloud;
      AppCompatImageView ivReadAloud = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadAloud == null) {
        break missingId;
      }

      id = ViewIds.iv_read_mode;
      AppCompatImageView ivReadMode = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadMode == null) {
        break missingId;
      }

      id = ViewIds.iv_read_progress;
      AppCompatImageView ivReadProgress = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadProgress == null) {
        break missingId;
      }

      id = ViewIds.iv_read_setting;
      AppCompatImageView ivReadSetting = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadSetting == null) {
        break missingId;
      }

      id = ViewIds.layout_menu_bottom;
      LinearLayoutCompat layoutMenuBottom = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutMenuBottom == null) {
        break missingId;
      }

      id = ViewIds.ll_read_chapters;
      LinearLayoutCompat llReadChapters = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llReadChapters == null) {
        break missingId;
      }

      id = ViewIds.ll_read_notebook;
      LinearLayoutCompat llReadNotebook = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llReadNotebook == null) {
        break missingId;
      }

      id = ViewIds.ll_read_progress;
      LinearLayoutCompat llReadProgress = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llReadProgress == null) {
        break missingId;
      }

      id = ViewIds.ll_read_settings;
      LinearLayoutCompat llReadSettings = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llReadSettings == null) {
        break missingId;
      }

      id = ViewIds.ll_switch_night;
      LinearLayoutCompat llSwitchNight = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llSwitchNight == null) {
        break missingId;
      }

      id = ViewIds.view_click_mask;
      View viewClickMask = N_2.a(id, rootView);
      if (viewClickMask == null) {
        break missingId;
      }

      id = ViewIds.view_navigate_bar;
      View viewNavigateBar = N_2.a(id, rootView);
      if (viewNavigateBar == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list; six LinearLayoutCompat and
      // five AppCompatImageView parameters share types, so a swapped pair would compile and bind
      // the wrong view.
      return new LayoutReadOverlayBinding((ConstraintLayout) rootView, apBookListen, container,
          ivCatalog, ivReadAloud, ivReadMode, ivReadProgress, ivReadSetting, layoutMenuBottom,
          llReadChapters, llReadNotebook, llReadProgress, llReadSettings, llSwitchNight,
          viewClickMask, viewNavigateBar);
    }
    // Example: if container is missing, id holds ViewIds.container here, the thirteen later
    // lookups never run, and the message names the container resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps each @NonNull field non-null for every
    // binding that reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
