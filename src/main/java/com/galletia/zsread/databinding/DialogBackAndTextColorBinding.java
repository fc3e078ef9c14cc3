/*
 * Inflates LayoutRes.dialog_back_and_text_color and exposes its LinearLayoutCompat root with
 * eleven typed child references, among them a ColorPickerView and BrightnessSlideBar from the
 * skydoves colorpickerview library and a RecyclerView. inflate creates the view tree and hands it
 * to bind. bind checks each child in a fixed order and either builds the binding with every field
 * non-null or throws, naming the first missing id. Instances come only from bind because the
 * constructor is private.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBackAndTextColorBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  /**
   * Looked up under the as_color_light id; the field name follows the id, not the view class.
   */
  public final BrightnessSlideBar asColorLight;

  public final ColorPickerView cpColorBody;

  public final AppCompatImageView ivColorClear;

  public final AppCompatImageView ivReadDown;

  public final RecyclerView rvColorHistory;

  public final TextView tvCancel;

  public final TextView tvColorHistory;

  public final TextView tvColorLight;

  public final TextView tvSuccess;

  public final TextView tvTabBack;

  public final TextView tvTabFont;

  public static DialogBackAndTextColorBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, so the layout_ attributes on the root are not applied until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  public static DialogBackAndTextColorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so the root gets layout params even though attachToRoot is false;
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    final View root = inflater.inflate(LayoutRes.dialog_back_and_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private DialogBackAndTextColorBinding(LinearLayoutCompat rootView,
      BrightnessSlideBar asColorLight, ColorPickerView cpColorBody,
      AppCompatImageView ivColorClear, AppCompatImageView ivReadDown,
      RecyclerView rvColorHistory, TextView tvCancel, TextView tvColorHistory,
      TextView tvColorLight, TextView tvSuccess, TextView tvTabBack, TextView tvTabFont) {
    this.rootView = rootView;
    this.asColorLight = asColorLight;
    this.cpColorBody = cpColorBody;
    this.ivColorClear = ivColorClear;
    this.ivReadDown = ivReadDown;
    this.rvColorHistory = rvColorHistory;
    this.tvCancel = tvCancel;
    this.tvColorHistory = tvColorHistory;
    this.tvColorLight = tvColorLight;
    this.tvSuccess = tvSuccess;
    this.tvTabBack = tvTabBack;
    this.tvTabFont = tvTabFont;
  }

  public static DialogBackAndTextColorBinding bind(View view) {
    int id;
    // Lookups run in the same order as the constructor arguments and only the first null is
    // reported, so if both cp_color_body and tv_tab_font are missing the exception names
    // cp_color_body, the second check, not the eleventh.
    missingId: {
      id = ViewIds.as_color_light;
      // Each result is cast before the null check; a view with the right id but an unrelated class
      // fails here with ClassCastException rather than the missing-view exception.
      BrightnessSlideBar asColorLight = (BrightnessSlideBar) N_2.a(id, view);
      if (asColorLight == null) {
        break missingId;
      }

      id = ViewIds.cp_color_body;
      ColorPickerView cpColorBody = (ColorPickerView) N_2.a(id, view);
      if (cpColorBody == null) {
        break missingId;
      }

      id = ViewIds.iv_color_clear;
      AppCompatImageView ivColorClear = (AppCompatImageView) N_2.a(id, view);
      if (ivColorClear == null) {
        break missingId;
      }

      id = ViewIds.iv_read_down;
      AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, view);
      if (ivReadDown == null) {
        break missingId;
      }

      id = ViewIds.rv_color_history;
      RecyclerView rvColorHistory = (RecyclerView) N_2.a(id, view);
      if (rvColorHistory == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) N_2.a(id, view);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_color_history;
      TextView tvColorHistory = (TextView) N_2.a(id, view);
      if (tvColorHistory == null) {
        break missingId;
      }

      id = ViewIds.tv_color_light;
      TextView tvColorLight = (TextView) N_2.a(id, view);
      if (tvColorLight == null) {
        break missingId;
      }

      id = ViewIds.tv_success;
      TextView tvSuccess = (TextView) N_2.a(id, view);
      if (tvSuccess == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_back;
      TextView tvTabBack = (TextView) N_2.a(id, view);
      if (tvTabBack == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_font;
      TextView tvTabFont = (TextView) N_2.a(id, view);
      if (tvTabFont == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all eleven lookups pass, so a wrong root
      // type is reported after the children are checked.
      return new DialogBackAndTextColorBinding((LinearLayoutCompat) view, asColorLight, cpColorBody,
          ivColorClear, ivReadDown, rvColorHistory, tvCancel, tvColorHistory, tvColorLight,
          tvSuccess, tvTabBack, tvTabFont);
    }
    // Reached only through a break, when id is the failing lookup; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
