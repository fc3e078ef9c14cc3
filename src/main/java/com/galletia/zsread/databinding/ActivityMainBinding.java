/*
 * Binds the activity_main layout: a root ConstraintLayout with nine children, including the app's
 * own ZSRatioScrollView and ZSWrapTextView types. inflate creates the tree and always passes it
 * through bind. bind hands each id to N_2.a in declaration order and builds the binding only when
 * every result is non-null. A missing view stops the lookups and throws an exception naming that
 * view's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ZSRatioScrollView;
import com.galletia.zsread.widget.ZSWrapTextView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityMainBinding implements VBBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayoutCompat llAction;

  @NonNull
  public final ZSRatioScrollView svMessage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ZSWrapTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind, after all nine null checks, can create an instance.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flDialog,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayoutCompat llAction,
      @NonNull ZSRatioScrollView svMessage, @NonNull TextView tvCancel,
      @NonNull ZSWrapTextView tvMessage, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvSuccess, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flDialog = flDialog;
    this.ivLogo = ivLogo;
    this.llAction = llAction;
    this.svMessage = svMessage;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view to parent by hand only when asked, so the
   * returned binding's root is always the layout root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path knows which lookup failed.
    int id;
    // A null from any lookup breaks out to the throw below. Later ids in the sequence are then
    // never tried.
    missingId: {
      id = ViewIds.fl_dialog;
      FrameLayout flDialog = (FrameLayout) N_2.a(id, rootView);
      if (flDialog == null) {
        break missingId;
      }

      id = ViewIds.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.ll_action;
      LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llAction == null) {
        break missingId;
      }

      id = ViewIds.sv_message;
      // The cast requires the layout to declare ZSRatioScrollView, or a subclass, for sv_message.
      // A plain ScrollView there throws ClassCastException.
      ZSRatioScrollView svMessage = (ZSRatioScrollView) N_2.a(id, rootView);
      if (svMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) N_2.a(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_message;
      ZSWrapTextView tvMessage = (ZSWrapTextView) N_2.a(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_success;
      TextView tvSuccess = (TextView) N_2.a(id, rootView);
      if (tvSuccess == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, flDialog, ivLogo, llAction,
          svMessage, tvCancel, tvMessage, tvName, tvSuccess, tvTitle);
    }
    // Example: if fl_dialog and iv_logo are found but ll_action is not, id is ViewIds.ll_action,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
