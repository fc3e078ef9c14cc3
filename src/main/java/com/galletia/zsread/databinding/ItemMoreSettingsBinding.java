/*
 * Inflates LayoutRes.item_more_settings and gathers seven child views under a LinearLayoutCompat
 * root, among them a SkinSwitchButton, three TextViews and a plain divider-style View. Both
 * inflate overloads lead to bind. bind checks each child in field order and calls the private
 * constructor only after all are non-null, so fields on a returned instance are never null.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.SkinSwitchButton;

public final  class ItemMoreSettingsBinding implements VBBinding {
  /**
   * Private so the only access is getRoot, which keeps the LinearLayoutCompat type.
   */
  private  final @NonNull LinearLayoutCompat rootView;

  public final @NonNull AppCompatImageView ivMoreDesc;

  public final @NonNull LinearLayoutCompat llMoreDesc;

  public final @NonNull SkinSwitchButton sbMoreOpen;

  public final @NonNull TextView tvMoreDesc;

  public final @NonNull TextView tvMoreName;

  public final @NonNull TextView tvMoreSubtitle;

  public final @NonNull View viewLine;

  public static @NonNull ItemMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand below, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(LayoutRes.item_more_settings, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ItemMoreSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivMoreDesc, @NonNull LinearLayoutCompat llMoreDesc,
      @NonNull SkinSwitchButton sbMoreOpen, @NonNull TextView tvMoreDesc,
      @NonNull TextView tvMoreName, @NonNull TextView tvMoreSubtitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivMoreDesc = ivMoreDesc;
    this.llMoreDesc = llMoreDesc;
    this.sbMoreOpen = sbMoreOpen;
    this.tvMoreDesc = tvMoreDesc;
    this.tvMoreName = tvMoreName;
    this.tvMoreSubtitle = tvMoreSubtitle;
    this.viewLine = viewLine;
  }

  /**
   * Because id is set right before each check, its value after a break identifies the first
   * missing child. With sb_more_open and tv_more_name both absent, only sb_more_open is reported,
   * since it is checked first.
   */
  public static @NonNull ItemMoreSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_more_desc;
      AppCompatImageView ivMoreDesc = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMoreDesc == null) {
        break missingId;
      }

      id = ViewIds.ll_more_desc;
      LinearLayoutCompat llMoreDesc = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llMoreDesc == null) {
        break missingId;
      }

      id = ViewIds.sb_more_open;
      // The cast precedes the null test. A view of another class under this ID throws
      // ClassCastException instead of the missing-view message.
      SkinSwitchButton sbMoreOpen = (SkinSwitchButton) N_2.a(id, rootView);
      if (sbMoreOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_more_desc;
      TextView tvMoreDesc = (TextView) N_2.a(id, rootView);
      if (tvMoreDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_more_name;
      TextView tvMoreName = (TextView) N_2.a(id, rootView);
      if (tvMoreName == null) {
        break missingId;
      }

      id = ViewIds.tv_more_subtitle;
      TextView tvMoreSubtitle = (TextView) N_2.a(id, rootView);
      if (tvMoreSubtitle == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // No cast here, so any View subclass under this ID satisfies the check.
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all seven checks pass; a non-LinearLayoutCompat root throws
      // ClassCastException.
      return new ItemMoreSettingsBinding((LinearLayoutCompat) rootView, ivMoreDesc, llMoreDesc,
          sbMoreOpen, tvMoreDesc, tvMoreName, tvMoreSubtitle, viewLine);
    }
    // getResourceName expands id into "package:id/name" form for the message, which is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
