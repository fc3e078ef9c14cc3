/*
 * Wraps the views of the activity_custom_image layout in one typed object. The inflate overloads
 * inflate the layout and hand its top view to bind. bind requests twelve ids in a fixed order,
 * casting each result to the widget type of its field. It constructs the binding only when all
 * twelve are non-null, so every public field of a returned object is set. The first null result
 * ends the lookup with a NullPointerException naming that id. getRoot gives back the top view,
 * which bind casts to ConstraintLayout.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.galletia.zsread.widget.RatioSlideBar;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 自定义背景图片界面
 */
public final class ActivityCustomImageBinding implements VBBinding {

  /**
   * Top view of the layout, exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  // 背景透明度
  public final RatioSlideBar asBackAlpha;

  /**
   * The binding only looks up this slide bar and the two pickers below. It does not link the slide
   * bar to either picker, so any link between them has to be made by the caller.
   */
  public final BrightnessSlideBar asTextSlide;

  public final ColorPickerView cpColorBack;

  /**
   * This picker is a separate instance from cpColorBack, bound from its own id, so each can hold
   * its own colour.
   */
  public final ColorPickerView cpColorText;

  /**
   * The FragmentContainerView is only located here; nothing in this binding places a fragment in
   * it.
   */
  public final FragmentContainerView flContent;

  public final FrameLayout flSwitchImage;

  public final AppCompatImageView ivPath;

  public final AppCompatImageView ivTitleBack;

  public final LinearLayoutCompat llAction;

  public final RecyclerView rvColors;

  public final TextView tvPreview;

  public final TextView tvTitleSave;

  public static ActivityCustomImageBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the top view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static ActivityCustomImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's top view, not parent, for bind to
    // cast; parent only contributes layout params.
    View root = inflater.inflate(LayoutRes.activity_custom_image, parent, false);
    // Needs a non-null parent when true, since addView would otherwise be called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, once all twelve lookups have returned non-null views.
   */
  private ActivityCustomImageBinding(ConstraintLayout rootView,
      RatioSlideBar asBackAlpha, BrightnessSlideBar asTextSlide,
      ColorPickerView cpColorBack, ColorPickerView cpColorText,
      FragmentContainerView flContent, FrameLayout flSwitchImage,
      AppCompatImageView ivPath, AppCompatImageView ivTitleBack,
      LinearLayoutCompat llAction, RecyclerView rvColors, TextView tvPreview,
      TextView tvTitleSave) {
    this.rootView = rootView;
    this.asBackAlpha = asBackAlpha;
    this.asTextSlide = asTextSlide;
    this.cpColorBack = cpColorBack;
    this.cpColorText = cpColorText;
    this.flContent = flContent;
    this.flSwitchImage = flSwitchImage;
    this.ivPath = ivPath;
    this.ivTitleBack = ivTitleBack;
    this.llAction = llAction;
    this.rvColors = rvColors;
    this.tvPreview = tvPreview;
    this.tvTitleSave = tvTitleSave;
  }

  public static ActivityCustomImageBinding bind(View rootView) {
    // Keeps the id of the current lookup, so after a break it names the view that was null.
    int id;
    // A break from any check skips the return and falls through to the throw, so the constructor
    // never sees a null view.
    missingId: {
      // Ids are checked in this order, so when several views are missing only the first one in
      // this list is reported.
      id = ViewIds.as_back_alpha;
      RatioSlideBar asBackAlpha = (RatioSlideBar) N_2.a(id, rootView);
      if (asBackAlpha == null) {
        break missingId;
      }

      id = ViewIds.as_text_slide;
      BrightnessSlideBar asTextSlide = (BrightnessSlideBar) N_2.a(id, rootView);
      if (asTextSlide == null) {
        break missingId;
      }

      id = ViewIds.cp_color_back;
      ColorPickerView cpColorBack = (ColorPickerView) N_2.a(id, rootView);
      if (cpColorBack == null) {
        break missingId;
      }

      id = ViewIds.cp_color_text;
      ColorPickerView cpColorText = (ColorPickerView) N_2.a(id, rootView);
      if (cpColorText == null) {
        break missingId;
      }

      id = ViewIds.fl_content;
      FragmentContainerView flContent = (FragmentContainerView) N_2.a(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.fl_switch_image;
      FrameLayout flSwitchImage = (FrameLayout) N_2.a(id, rootView);
      if (flSwitchImage == null) {
        break missingId;
      }

      id = ViewIds.iv_path;
      AppCompatImageView ivPath = (AppCompatImageView) N_2.a(id, rootView);
      if (ivPath == null) {
        break missingId;
      }

      id = ViewIds.iv_title_back;
      AppCompatImageView ivTitleBack = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = ViewIds.ll_action;
      LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llAction == null) {
        break missingId;
      }

      id = ViewIds.rv_colors;
      RecyclerView rvColors = (RecyclerView) N_2.a(id, rootView);
      if (rvColors == null) {
        break missingId;
      }

      id = ViewIds.tv_preview;
      TextView tvPreview = (TextView) N_2.a(id, rootView);
      if (tvPreview == null) {
        break missingId;
      }

      id = ViewIds.tv_title_save;
      TextView tvTitleSave = (TextView) N_2.a(id, rootView);
      if (tvTitleSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityCustomImageBinding((ConstraintLayout) rootView, asBackAlpha, asTextSlide,
          cpColorBack, cpColorText, flContent, flSwitchImage, ivPath, ivTitleBack, llAction, rvColors,
          tvPreview, tvTitleSave);
    }
    // Example: if iv_path yields null, the six earlier lookups succeeded and id still equals
    // iv_path, so its resource name is appended to the message. getResourceName throws
    // Resources.NotFoundException for an id without a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
