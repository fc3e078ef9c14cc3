/*
 * Binds the item_theme_setting layout, whose root is a LinearLayoutCompat holding six required
 * children. These are an image view, an inner LinearLayoutCompat, a SkinSwitchButton and three
 * TextViews. Both inflate overloads end in bind. bind checks iv_done, ll_body, sw_open, tv_desc,
 * tv_name and tv_title in that order and stops at the first null. getRoot returns the
 * LinearLayoutCompat type itself, so callers need no cast.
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

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.SkinSwitchButton;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemThemeSettingBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final LinearLayoutCompat llBody;

  /**
   * Project widget type; bind casts the looked-up view to it, so any other class under sw_open
   * fails with ClassCastException.
   */
  @NonNull
  public final SkinSwitchButton swOpen;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemThemeSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivDone, @NonNull LinearLayoutCompat llBody,
      @NonNull SkinSwitchButton swOpen, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.llBody = llBody;
    this.swOpen = swOpen;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form equal to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; adding to it is left to the
    // explicit addView below.
    View root = inflater.inflate(LayoutRes.item_theme_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path below, and id names the view that was not
    // found.
    missingId: {
      id = ViewIds.iv_done;
      AppCompatImageView ivDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivDone == null) {
        break missingId;
      }

      id = ViewIds.ll_body;
      LinearLayoutCompat llBody = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBody == null) {
        break missingId;
      }

      id = ViewIds.sw_open;
      SkinSwitchButton swOpen = (SkinSwitchButton) N_2.a(id, rootView);
      if (swOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = (TextView) N_2.a(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; a view of another class makes this cast throw.
      return new ItemThemeSettingBinding((LinearLayoutCompat) rootView, ivDone, llBody, swOpen,
          tvDesc, tvName, tvTitle);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
