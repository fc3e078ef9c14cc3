/*
 * Binds the layout_title_bar view tree, whose root is a ConstraintLayout, to one final field per
 * required view. Views come either from a fresh inflation through inflate or from an existing tree
 * passed to bind, and inflate always finishes by calling bind. bind checks twelve children in
 * declaration order and builds the binding only when none is null. Otherwise it throws a
 * NullPointerException with the first missing view's resource name. The root itself is exposed
 * twice, through getRoot and through clTitleRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutTitleBarBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDefault;

  @NonNull
  public final ConstraintLayout clTitleRoot;

  @NonNull
  public final FrameLayout flTitleContent;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  /**
   * Typed as plain View, so bind checks it for null without a cast, and any view class under
   * iv_title_bg is accepted.
   */
  @NonNull
  public final View ivTitleBg;

  @NonNull
  public final AppCompatImageView ivTitleMenu;

  @NonNull
  public final AppCompatImageView ivTitleRight;

  @NonNull
  public final LinearLayoutCompat llRightLayout;

  @NonNull
  public final Space spaceContent;

  @NonNull
  public final Space spacePosition;

  @NonNull
  public final TextView textTitleLeft;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Private; only bind calls it, passing the same ConstraintLayout as both rootView and
   * clTitleRoot.
   */
  private LayoutTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDefault, @NonNull ConstraintLayout clTitleRoot,
      @NonNull FrameLayout flTitleContent, @NonNull AppCompatImageView ivTitleBack,
      @NonNull View ivTitleBg, @NonNull AppCompatImageView ivTitleMenu,
      @NonNull AppCompatImageView ivTitleRight, @NonNull LinearLayoutCompat llRightLayout,
      @NonNull Space spaceContent, @NonNull Space spacePosition, @NonNull TextView textTitleLeft,
      @NonNull TextView tvTitleName, @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.clDefault = clDefault;
    this.clTitleRoot = clTitleRoot;
    this.flTitleContent = flTitleContent;
    this.ivTitleBack = ivTitleBack;
    this.ivTitleBg = ivTitleBg;
    this.ivTitleMenu = ivTitleMenu;
    this.ivTitleRight = ivTitleRight;
    this.llRightLayout = llRightLayout;
    this.spaceContent = spaceContent;
    this.spacePosition = spacePosition;
    this.textTitleLeft = textTitleLeft;
    this.tvTitleName = tvTitleName;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is returned
    // unattached; a caller that adds it later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added with
    // addView afterwards, which throws if parent is null.
    View root = inflater.inflate(LayoutRes.layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // Holds the id of the view being checked, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = ViewIds.cl_default;
      ConstraintLayout clDefault = (ConstraintLayout) N_2.a(id, rootView);
      if (clDefault == null) {
        break missingId;
      }

      // clTitleRoot is not looked up: the root view itself is cast. This cast throws
      // ClassCastException when bind is given a root that is not a ConstraintLayout, but only
      // after cl_default was found.
      ConstraintLayout clTitleRoot = (ConstraintLayout) rootView;

      id = ViewIds.fl_title_content;
      FrameLayout flTitleContent = (FrameLayout) N_2.a(id, rootView);
      if (flTitleContent == null) {
        break missingId;
      }

      id = ViewIds.iv_title_back;
      AppCompatImageView ivTitleBack = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = ViewIds.iv_title_bg;
      View ivTitleBg = N_2.a(id, rootView);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = ViewIds.iv_title_menu;
      AppCompatImageView ivTitleMenu = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleMenu == null) {
        break missingId;
      }

      id = ViewIds.iv_title_right;
      AppCompatImageView ivTitleRight = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = ViewIds.ll_right_layout;
      LinearLayoutCompat llRightLayout = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llRightLayout == null) {
        break missingId;
      }

      id = ViewIds.space_content;
      Space spaceContent = (Space) N_2.a(id, rootView);
      if (spaceContent == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.text_title_left;
      TextView textTitleLeft = (TextView) N_2.a(id, rootView);
      if (textTitleLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_title_name;
      TextView tvTitleName = (TextView) N_2.a(id, rootView);
      if (tvTitleName == null) {
        break missingId;
      }

      id = ViewIds.tv_title_right;
      TextView tvTitleRight = (TextView) N_2.a(id, rootView);
      if (tvTitleRight == null) {
        break missingId;
      }

      // Example: a tree where every child is present yields a binding whose getRoot() and
      // clTitleRoot are the same object.
      return new LayoutTitleBarBinding(clTitleRoot, clDefault, clTitleRoot, flTitleContent,
          ivTitleBack, ivTitleBg, ivTitleMenu, ivTitleRight, llRightLayout, spaceContent,
          spacePosition, textTitleLeft, tvTitleName, tvTitleRight);
    }
    // Reached only through a break. If tv_title_name is the first null lookup, the message ends
    // with the resource name of ViewIds.tv_title_name, and later ids such as tv_title_right are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
