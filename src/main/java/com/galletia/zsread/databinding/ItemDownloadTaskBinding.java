/*
 * Inflates LayoutRes.item_download_task and holds its FrameLayout root and ten child views in
 * final fields: four image views, a LinearLayoutCompat, a ProgressBar, a Space and three text
 * views. Both inflate overloads create the hierarchy, optionally add it to a parent, and pass the
 * root to bind. bind checks N_2.a's result for the ten ids one after another and stops at the
 * first null. When all ten are non-null it passes them to the private constructor. A null ends in
 * a NullPointerException carrying that id's resource name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemDownloadTaskBinding implements VBBinding {
  /**
   * Typed as FrameLayout to match the cast in bind, and reached by callers only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTaskEdit;

  @NonNull
  public final AppCompatImageView ivTaskIcon;

  @NonNull
  public final ImageView ivTaskMore;

  @NonNull
  public final ImageView ivTaskPlay;

  /**
   * Typed as LinearLayoutCompat, so a view of a different class under ll_task_body fails the cast
   * in bind.
   */
  @NonNull
  public final LinearLayoutCompat llTaskBody;

  @NonNull
  public final ProgressBar pbTaskProgress;

  @NonNull
  public final Space spacePosition;

  @NonNull
  public final TextView tvTaskLeft;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskRight;

  /**
   * The argument order must match the call at the end of bind. Several parameters share a type
   * (three ImageView, three TextView), so swapping two of them would still compile but bind the
   * wrong views.
   */
  private ItemDownloadTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTaskEdit,
      @NonNull AppCompatImageView ivTaskIcon, @NonNull ImageView ivTaskMore,
      @NonNull ImageView ivTaskPlay, @NonNull LinearLayoutCompat llTaskBody,
      @NonNull ProgressBar pbTaskProgress, @NonNull Space spacePosition,
      @NonNull TextView tvTaskLeft, @NonNull TextView tvTaskName, @NonNull TextView tvTaskRight) {
    this.rootView = rootView;
    this.ivTaskEdit = ivTaskEdit;
    this.ivTaskIcon = ivTaskIcon;
    this.ivTaskMore = ivTaskMore;
    this.ivTaskPlay = ivTaskPlay;
    this.llTaskBody = llTaskBody;
    this.pbTaskProgress = pbTaskProgress;
    this.spacePosition = spacePosition;
    this.tvTaskLeft = tvTaskLeft;
    this.tvTaskName = tvTaskName;
    this.tvTaskRight = tvTaskRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root comes back unattached, so bind receives
    // the layout root and not the parent.
    View root = inflater.inflate(LayoutRes.item_download_task, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTaskBinding bind(@NonNull View rootView) {
    int id;
    // The ten checks run in field order. id is reassigned before each one so that the throw after
    // the block can name the one that failed.
    missingId: {
      id = ViewIds.iv_task_edit;
      ImageView ivTaskEdit = (ImageView) N_2.a(id, rootView);
      if (ivTaskEdit == null) {
        break missingId;
      }

      id = ViewIds.iv_task_icon;
      AppCompatImageView ivTaskIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_task_more;
      ImageView ivTaskMore = (ImageView) N_2.a(id, rootView);
      if (ivTaskMore == null) {
        break missingId;
      }

      id = ViewIds.iv_task_play;
      ImageView ivTaskPlay = (ImageView) N_2.a(id, rootView);
      if (ivTaskPlay == null) {
        break missingId;
      }

      id = ViewIds.ll_task_body;
      LinearLayoutCompat llTaskBody = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTaskBody == null) {
        break missingId;
      }

      id = ViewIds.pb_task_progress;
      ProgressBar pbTaskProgress = (ProgressBar) N_2.a(id, rootView);
      if (pbTaskProgress == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_task_left;
      TextView tvTaskLeft = (TextView) N_2.a(id, rootView);
      if (tvTaskLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_task_name;
      TextView tvTaskName = (TextView) N_2.a(id, rootView);
      if (tvTaskName == null) {
        break missingId;
      }

      id = ViewIds.tv_task_right;
      TextView tvTaskRight = (TextView) N_2.a(id, rootView);
      if (tvTaskRight == null) {
        break missingId;
      }

      // Reached only when none of the ten results was null.
      return new ItemDownloadTaskBinding((FrameLayout) rootView, ivTaskEdit, ivTaskIcon, ivTaskMore,
          ivTaskPlay, llTaskBody, pbTaskProgress, spacePosition, tvTaskLeft, tvTaskName,
          tvTaskRight);
    }
    // For example, if the first five ids pass but pb_task_progress does not, id still holds
    // ViewIds.pb_task_progress here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
