/*
 * Binds the item_theme_list row: a ConstraintLayout root with twelve required children. These are
 * two TextViews, a CardView, three AppCompatImageViews, four LinearLayoutCompats, a ProgressBar
 * and a plain View. inflate builds the tree and defers to bind, which looks the ids up in a fixed
 * order. bind constructs the binding only after every lookup is non-null. All fields are final and
 * set once by the private constructor, so a binding cannot be repointed at other views after
 * creation.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemThemeListBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnThemeAdd;

  @NonNull
  public final CardView cvThemeBody;

  @NonNull
  public final AppCompatImageView ivThemeEdit;

  @NonNull
  public final AppCompatImageView ivThemeIcon;

  @NonNull
  public final AppCompatImageView ivThemeMove;

  @NonNull
  public final LinearLayoutCompat llThemeDown;

  @NonNull
  public final LinearLayoutCompat llThemeEdit;

  @NonNull
  public final LinearLayoutCompat llThemeFail;

  @NonNull
  public final LinearLayoutCompat llThemeMask;

  @NonNull
  public final ProgressBar pbThemeDown;

  @NonNull
  public final TextView tvThemeName;

  /**
   * Typed as plain View, so whatever view class sits under view_select is accepted without a cast.
   */
  @NonNull
  public final View viewSelect;

  private ItemThemeListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnThemeAdd,
      @NonNull CardView cvThemeBody, @NonNull AppCompatImageView ivThemeEdit,
      @NonNull AppCompatImageView ivThemeIcon, @NonNull AppCompatImageView ivThemeMove,
      @NonNull LinearLayoutCompat llThemeDown, @NonNull LinearLayoutCompat llThemeEdit,
      @NonNull LinearLayoutCompat llThemeFail, @NonNull LinearLayoutCompat llThemeMask,
      @NonNull ProgressBar pbThemeDown, @NonNull TextView tvThemeName,
      @NonNull View viewSelect) {
    this.rootView = rootView;
    this.btnThemeAdd = btnThemeAdd;
    this.cvThemeBody = cvThemeBody;
    this.ivThemeEdit = ivThemeEdit;
    this.ivThemeIcon = ivThemeIcon;
    this.ivThemeMove = ivThemeMove;
    this.llThemeDown = llThemeDown;
    this.llThemeEdit = llThemeEdit;
    this.llThemeFail = llThemeFail;
    this.llThemeMask = llThemeMask;
    this.pbThemeDown = pbThemeDown;
    this.tvThemeName = tvThemeName;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately gives the same result as
    // attaching during inflation, while keeping the root available to bind. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(LayoutRes.item_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last assigned value survives the break and can be
    // named in the error.
    int id;
    missingId: {
      // Lookups run in field order. If several ids are absent, only the first in this order is
      // reported; for example, a tree missing both cv_theme_body and tv_theme_name reports
      // cv_theme_body.
      id = ViewIds.btn_theme_add;
      TextView btnThemeAdd = (TextView) N_2.a(id, rootView);
      if (btnThemeAdd == null) {
        break missingId;
      }

      id = ViewIds.cv_theme_body;
      CardView cvThemeBody = (CardView) N_2.a(id, rootView);
      if (cvThemeBody == null) {
        break missingId;
      }

      id = ViewIds.iv_theme_edit;
      AppCompatImageView ivThemeEdit = (AppCompatImageView) N_2.a(id, rootView);
      if (ivThemeEdit == null) {
        break missingId;
      }

      id = ViewIds.iv_theme_icon;
      AppCompatImageView ivThemeIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivThemeIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_theme_move;
      AppCompatImageView ivThemeMove = (AppCompatImageView) N_2.a(id, rootView);
      if (ivThemeMove == null) {
        break missingId;
      }

      id = ViewIds.ll_theme_down;
      LinearLayoutCompat llThemeDown = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llThemeDown == null) {
        break missingId;
      }

      id = ViewIds.ll_theme_edit;
      LinearLayoutCompat llThemeEdit = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llThemeEdit == null) {
        break missingId;
      }

      id = ViewIds.ll_theme_fail;
      LinearLayoutCompat llThemeFail = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llThemeFail == null) {
        break missingId;
      }

      id = ViewIds.ll_theme_mask;
      LinearLayoutCompat llThemeMask = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llThemeMask == null) {
        break missingId;
      }

      id = ViewIds.pb_theme_down;
      ProgressBar pbThemeDown = (ProgressBar) N_2.a(id, rootView);
      if (pbThemeDown == null) {
        break missingId;
      }

      id = ViewIds.tv_theme_name;
      TextView tvThemeName = (TextView) N_2.a(id, rootView);
      if (tvThemeName == null) {
        break missingId;
      }

      id = ViewIds.view_select;
      // No cast is needed here, because the field is typed as View.
      View viewSelect = N_2.a(id, rootView);
      if (viewSelect == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the passed view is not a ConstraintLayout, even
      // when every child resolved.
      return new ItemThemeListBinding((ConstraintLayout) rootView, btnThemeAdd, cvThemeBody,
          ivThemeEdit, ivThemeIcon, ivThemeMove, llThemeDown, llThemeEdit, llThemeFail, llThemeMask,
          pbThemeDown, tvThemeName, viewSelect);
    }
    // The message carries the resource name rather than the raw integer, and getResourceName
    // throws Resources.NotFoundException for an id with no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
