/*
 * Binds the item_language_package layout: a ConstraintLayout root with twelve required children.
 * These are three AppCompatImageViews, two LinearLayoutCompats, a LoadingView, a SkinSwitchButton,
 * a Space, three TextViews and a plain View. inflate inflates the layout without attaching, adds
 * it to the parent only on request, and passes it to bind. bind looks up the twelve IDs in a fixed
 * order and stops at the first one whose N_2.a result is null. A layout missing several of these
 * views therefore reports only the earliest one in that order. The constructor is private and is
 * called only after all twelve checks pass.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LoadingView;
import com.galletia.zsread.widget.SkinSwitchButton;

public final class ItemLanguagePackageBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLangDown;

  @NonNull
  public final AppCompatImageView ivLangIcon;

  @NonNull
  public final AppCompatImageView ivLangMove;

  @NonNull
  public final LinearLayoutCompat llLangDesc;

  @NonNull
  public final LinearLayoutCompat llLangOpen;

  @NonNull
  public final LoadingView lvLangDown;

  @NonNull
  public final SkinSwitchButton sbLangOpen;

  @NonNull
  public final Space spacePosition;

  @NonNull
  public final TextView tvLangDesc;

  @NonNull
  public final TextView tvLangHint;

  @NonNull
  public final TextView tvLangTemp;

  @NonNull
  public final View viewLine;

  private ItemLanguagePackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLangDown, @NonNull AppCompatImageView ivLangIcon,
      @NonNull AppCompatImageView ivLangMove, @NonNull LinearLayoutCompat llLangDesc,
      @NonNull LinearLayoutCompat llLangOpen, @NonNull LoadingView lvLangDown,
      @NonNull SkinSwitchButton sbLangOpen, @NonNull Space spacePosition,
      @NonNull TextView tvLangDesc, @NonNull TextView tvLangHint, @NonNull TextView tvLangTemp,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivLangDown = ivLangDown;
    this.ivLangIcon = ivLangIcon;
    this.ivLangMove = ivLangMove;
    this.llLangDesc = llLangDesc;
    this.llLangOpen = llLangOpen;
    this.lvLangDown = lvLangDown;
    this.sbLangOpen = sbLangOpen;
    this.spacePosition = spacePosition;
    this.tvLangDesc = tvLangDesc;
    this.tvLangHint = tvLangHint;
    this.tvLangTemp = tvLangTemp;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguagePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguagePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes can be resolved; attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(LayoutRes.item_language_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguagePackageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id is reassigned before every lookup, so whichever break fires leaves id set to that view's
    // ID. If both ll_lang_open and lv_lang_down are absent, the break happens at ll_lang_open and
    // only that name reaches the exception.
    missingId: {
      id = ViewIds.iv_lang_down;
      AppCompatImageView ivLangDown = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLangDown == null) {
        break missingId;
      }

      id = ViewIds.iv_lang_icon;
      AppCompatImageView ivLangIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLangIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_lang_move;
      AppCompatImageView ivLangMove = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLangMove == null) {
        break missingId;
      }

      id = ViewIds.ll_lang_desc;
      LinearLayoutCompat llLangDesc = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLangDesc == null) {
        break missingId;
      }

      id = ViewIds.ll_lang_open;
      LinearLayoutCompat llLangOpen = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLangOpen == null) {
        break missingId;
      }

      id = ViewIds.lv_lang_down;
      // LoadingView and SkinSwitchButton are app widget classes; if the layout declares another
      // class under these IDs, the cast throws ClassCastException instead of reporting a missing
      // view.
      LoadingView lvLangDown = (LoadingView) N_2.a(id, rootView);
      if (lvLangDown == null) {
        break missingId;
      }

      id = ViewIds.sb_lang_open;
      SkinSwitchButton sbLangOpen = (SkinSwitchButton) N_2.a(id, rootView);
      if (sbLangOpen == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_lang_desc;
      TextView tvLangDesc = (TextView) N_2.a(id, rootView);
      if (tvLangDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_lang_hint;
      TextView tvLangHint = (TextView) N_2.a(id, rootView);
      if (tvLangHint == null) {
        break missingId;
      }

      id = ViewIds.tv_lang_temp;
      TextView tvLangTemp = (TextView) N_2.a(id, rootView);
      if (tvLangTemp == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // No cast is applied because the field is typed View, so any view class under view_line is
      // accepted.
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several of them share a type,
      // such as the three AppCompatImageViews and three TextViews, so swapping two would still
      // compile but bind the wrong views.
      return new ItemLanguagePackageBinding((ConstraintLayout) rootView, ivLangDown, ivLangIcon,
          ivLangMove, llLangDesc, llLangOpen, lvLangDown, sbLangOpen, spacePosition, tvLangDesc,
          tvLangHint, tvLangTemp, viewLine);
    }
    // Reached only through a break, so id is one of the twelve IDs above. getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
