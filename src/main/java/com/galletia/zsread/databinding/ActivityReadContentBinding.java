/*
 * Binds activity_read_content: a LinearLayoutCompat root with twelve children, among them two
 * ConstraintLayouts, a FragmentContainerView and two Space views. bind checks the children in the
 * order the fields are declared and builds the binding only when all are present. inflate creates
 * the tree and delegates to bind. The child fields are public and final, so callers read the views
 * directly once binding succeeds.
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
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityReadContentBinding implements VBBinding {
  /**
   * Root of the bound tree. It is a LinearLayoutCompat here, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clDefault;

  @NonNull
  public final ConstraintLayout clTitleRoot;

  /**
   * Bound like any other view. Nothing in this class adds or manages fragments inside it.
   */
  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  @NonNull
  public final AppCompatImageView ivTitleBg;

  @NonNull
  public final LinearLayoutCompat llTitleDate;

  @NonNull
  public final LinearLayoutCompat llTitleName;

  @NonNull
  public final Space spaceContent;

  @NonNull
  public final Space spacePosition;

  @NonNull
  public final TextView tvTitleMonth;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleYears;

  /**
   * Private so that only bind, once all twelve lookups are non-null, can create an instance.
   */
  private ActivityReadContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clDefault, @NonNull ConstraintLayout clTitleRoot,
      @NonNull FragmentContainerView content, @NonNull AppCompatImageView ivTitleBack,
      @NonNull AppCompatImageView ivTitleBg, @NonNull LinearLayoutCompat llTitleDate,
      @NonNull LinearLayoutCompat llTitleName, @NonNull Space spaceContent,
      @NonNull Space spacePosition, @NonNull TextView tvTitleMonth, @NonNull TextView tvTitleName,
      @NonNull TextView tvTitleYears) {
    this.rootView = rootView;
    this.clDefault = clDefault;
    this.clTitleRoot = clTitleRoot;
    this.content = content;
    this.ivTitleBack = ivTitleBack;
    this.ivTitleBg = ivTitleBg;
    this.llTitleDate = llTitleDate;
    this.llTitleName = llTitleName;
    this.spaceContent = spaceContent;
    this.spacePosition = spacePosition;
    this.tvTitleMonth = tvTitleMonth;
    this.tvTitleName = tvTitleName;
    this.tvTitleYears = tvTitleYears;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). No parent is involved, so the root gets no
   * LayoutParams from one.
   */
  @NonNull
  public static ActivityReadContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent. parent, if
    // given, still shapes the root's LayoutParams.
    View root = inflater.inflate(LayoutRes.activity_read_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // failed lookup.
    int id;
    // Twelve lookups run in sequence. The first null breaks to the throw below, and none of the
    // later ids are tried.
    missingId: {
      id = ViewIds.cl_default;
      ConstraintLayout clDefault = (ConstraintLayout) N_2.a(id, rootView);
      if (clDefault == null) {
        break missingId;
      }

      id = ViewIds.cl_title_root;
      ConstraintLayout clTitleRoot = (ConstraintLayout) N_2.a(id, rootView);
      if (clTitleRoot == null) {
        break missingId;
      }

      id = ViewIds.content;
      // A view with id content that is missing, or is not a FragmentContainerView, fails here
      // before any title view is checked.
      FragmentContainerView content = (FragmentContainerView) N_2.a(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.iv_title_back;
      AppCompatImageView ivTitleBack = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = ViewIds.iv_title_bg;
      AppCompatImageView ivTitleBg = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = ViewIds.ll_title_date;
      LinearLayoutCompat llTitleDate = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTitleDate == null) {
        break missingId;
      }

      id = ViewIds.ll_title_name;
      LinearLayoutCompat llTitleName = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTitleName == null) {
        break missingId;
      }

      id = ViewIds.space_content;
      // Both Space lookups must succeed too. A layout without space_content or space_position
      // fails binding even though the Spaces draw nothing.
      Space spaceContent = (Space) N_2.a(id, rootView);
      if (spaceContent == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_title_month;
      TextView tvTitleMonth = (TextView) N_2.a(id, rootView);
      if (tvTitleMonth == null) {
        break missingId;
      }

      id = ViewIds.tv_title_name;
      TextView tvTitleName = (TextView) N_2.a(id, rootView);
      if (tvTitleName == null) {
        break missingId;
      }

      id = ViewIds.tv_title_years;
      TextView tvTitleYears = (TextView) N_2.a(id, rootView);
      if (tvTitleYears == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ActivityReadContentBinding((LinearLayoutCompat) rootView, clDefault, clTitleRoot,
          content, ivTitleBack, ivTitleBg, llTitleDate, llTitleName, spaceContent, spacePosition,
          tvTitleMonth, tvTitleName, tvTitleYears);
    }
    // Example: if only tv_title_years is absent, the eleven earlier lookups succeed, id ends as
    // ViewIds.tv_title_years, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
