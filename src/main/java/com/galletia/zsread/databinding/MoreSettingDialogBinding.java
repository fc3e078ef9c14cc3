/*
 * Binds the more_setting_dialog layout, rooted in a LinearLayoutCompat, to final fields for its
 * five required children. Inflation through either inflate overload hands the new root to bind.
 * bind checks the children in order and constructs the binding only when all are non-null.
 * Otherwise it throws a NullPointerException carrying the resource name of the first one missing.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class MoreSettingDialogBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivReadDown;

  @NonNull
  public final RecyclerView rvContentMore;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final View viewFadeBottom;

  @NonNull
  public final View viewFadeTop;

  private MoreSettingDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivReadDown, @NonNull RecyclerView rvContentMore,
      @NonNull TextView tvSettingTitle, @NonNull View viewFadeBottom, @NonNull View viewFadeTop) {
    this.rootView = rootView;
    this.ivReadDown = ivReadDown;
    this.rvContentMore = rvContentMore;
    this.tvSettingTitle = tvSettingTitle;
    this.viewFadeBottom = viewFadeBottom;
    this.viewFadeTop = viewFadeTop;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens via addView below, so bind gets
    // the inflated root rather than the parent.
    View root = inflater.inflate(LayoutRes.more_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_read_down;
      AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadDown == null) {
        break missingId;
      }

      id = ViewIds.rv_content_more;
      RecyclerView rvContentMore = (RecyclerView) N_2.a(id, rootView);
      if (rvContentMore == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_title;
      TextView tvSettingTitle = (TextView) N_2.a(id, rootView);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = ViewIds.view_fade_bottom;
      // viewFadeBottom and viewFadeTop are taken as plain View with no cast, so only their
      // presence is required.
      View viewFadeBottom = N_2.a(id, rootView);
      if (viewFadeBottom == null) {
        break missingId;
      }

      id = ViewIds.view_fade_top;
      View viewFadeTop = N_2.a(id, rootView);
      if (viewFadeTop == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat only after all five checks pass; a root of another
      // class throws ClassCastException here.
      return new MoreSettingDialogBinding((LinearLayoutCompat) rootView, ivReadDown, rvContentMore,
          tvSettingTitle, viewFadeBottom, viewFadeTop);
    }
    // Example: with iv_read_down and rv_content_more present but tv_setting_title absent, id is
    // ViewIds.tv_setting_title and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
