/*
 * Inflates the LayoutRes.item_cloud_sync_manager layout and holds its CardView root and nine child
 * views in final fields. Both inflate overloads build the hierarchy, optionally attach it to a
 * parent, and pass the root to bind. bind can also be called on a root that was inflated
 * elsewhere. It passes each id with the root to N_2.a and checks every result for null, in a fixed
 * order, before it calls the private constructor. If any result is null, no instance is made and a
 * NullPointerException naming that id is thrown.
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
import androidx.cardview.widget.CardView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.FontSelectView;
import com.galletia.zsread.widget.book.BookCoverView;

public final class ItemCloudSyncManagerBinding implements VBBinding {
  /**
   * Typed as CardView to match the cast in bind; a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnCloudDown;

  @NonNull
  public final TextView btnSaveLocal;

  @NonNull
  public final AppCompatImageView ivCloudCheck;

  @NonNull
  public final BookCoverView ivCloudCover;

  @NonNull
  public final FontSelectView svCloudProgress;

  @NonNull
  public final TextView tvCloudDesc;

  @NonNull
  public final TextView tvCloudName;

  @NonNull
  public final TextView tvCloudTime;

  @NonNull
  public final View viewCloudSpace;

  /**
   * Private, so bind is the only caller, and every argument has already passed the null checks
   * there.
   */
  private ItemCloudSyncManagerBinding(@NonNull CardView rootView, @NonNull TextView btnCloudDown,
      @NonNull TextView btnSaveLocal, @NonNull AppCompatImageView ivCloudCheck,
      @NonNull BookCoverView ivCloudCover, @NonNull FontSelectView svCloudProgress,
      @NonNull TextView tvCloudDesc, @NonNull TextView tvCloudName, @NonNull TextView tvCloudTime,
      @NonNull View viewCloudSpace) {
    this.rootView = rootView;
    this.btnCloudDown = btnCloudDown;
    this.btnSaveLocal = btnSaveLocal;
    this.ivCloudCheck = ivCloudCheck;
    this.ivCloudCover = ivCloudCover;
    this.svCloudProgress = svCloudProgress;
    this.tvCloudDesc = tvCloudDesc;
    this.tvCloudName = tvCloudName;
    this.tvCloudTime = tvCloudTime;
    this.viewCloudSpace = viewCloudSpace;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudSyncManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudSyncManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to the addView below so that the returned view is always the layout root, which is what bind
    // needs.
    View root = inflater.inflate(LayoutRes.item_cloud_sync_manager, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudSyncManagerBinding bind(@NonNull View rootView) {
    // Set before each check, so after a break it still holds the id whose result was null.
    int id;
    // A break skips the return and falls through to the throw; the first null result stops all
    // later checks.
    missingId: {
      id = ViewIds.btn_cloud_down;
      TextView btnCloudDown = (TextView) N_2.a(id, rootView);
      if (btnCloudDown == null) {
        break missingId;
      }

      id = ViewIds.btn_save_local;
      TextView btnSaveLocal = (TextView) N_2.a(id, rootView);
      if (btnSaveLocal == null) {
        break missingId;
      }

      id = ViewIds.iv_cloud_check;
      AppCompatImageView ivCloudCheck = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCloudCheck == null) {
        break missingId;
      }

      id = ViewIds.iv_cloud_cover;
      BookCoverView ivCloudCover = (BookCoverView) N_2.a(id, rootView);
      if (ivCloudCover == null) {
        break missingId;
      }

      id = ViewIds.sv_cloud_progress;
      FontSelectView svCloudProgress = (FontSelectView) N_2.a(id, rootView);
      if (svCloudProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_desc;
      TextView tvCloudDesc = (TextView) N_2.a(id, rootView);
      if (tvCloudDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_name;
      TextView tvCloudName = (TextView) N_2.a(id, rootView);
      if (tvCloudName == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_time;
      TextView tvCloudTime = (TextView) N_2.a(id, rootView);
      if (tvCloudTime == null) {
        break missingId;
      }

      id = ViewIds.view_cloud_space;
      View viewCloudSpace = N_2.a(id, rootView);
      if (viewCloudSpace == null) {
        break missingId;
      }

      return new ItemCloudSyncManagerBinding((CardView) rootView, btnCloudDown, btnSaveLocal,
          ivCloudCheck, ivCloudCover, svCloudProgress, tvCloudDesc, tvCloudName, tvCloudTime,
          viewCloudSpace);
    }
    // Converts the numeric id to its package:type/entry name for the message, e.g. the entry
    // tv_cloud_time when that check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
