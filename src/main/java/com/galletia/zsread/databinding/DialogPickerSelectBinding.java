/*
 * Wraps the views of a single-wheel picker dialog: a title, a wheel of values with a unit label,
 * and cancel and OK buttons. Inflating and binding are separate steps, and inflate always ends in
 * bind. bind requires all eight children and throws at the first id that cannot be resolved. The
 * returned object only holds references; it keeps no listener and no selection state.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogPickerSelectBinding implements VBBinding {

  private final LinearLayoutCompat rootView;

  public final TextView btnCancel;

  public final TextView btnOk;

  public final ConstraintLayout clBody;

  public final ConstraintLayout clContent;

  /**
   * A Guideline is required like any visible view. Removing it from the layout makes bind throw,
   * even though it draws nothing.
   */
  public final Guideline guideCenter;

  public final TextView tvContentUnit;

  public final TextView tvTitle;

  public final WheelView wvContentData;

  private DialogPickerSelectBinding(LinearLayoutCompat rootView,
      TextView btnCancel, TextView btnOk, ConstraintLayout clBody,
      ConstraintLayout clContent, Guideline guideCenter,
      TextView tvContentUnit, TextView tvTitle, WheelView wvContentData) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clBody = clBody;
    this.clContent = clContent;
    this.guideCenter = guideCenter;
    this.tvContentUnit = tvContentUnit;
    this.tvTitle = tvTitle;
    this.wvContentData = wvContentData;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DialogPickerSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPickerSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params but is not the inflation root. That lets the caller
    // choose whether the dialog content is attached.
    View root = inflater.inflate(LayoutRes.dialog_picker_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPickerSelectBinding bind(View rootView) {
    int id;
    // The lookups run in field order. The first null result jumps past the return with id naming
    // that view.
    missingId: {
      id = ViewIds.btn_cancel;
      TextView btnCancel = (TextView) N_2.a(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_ok;
      TextView btnOk = (TextView) N_2.a(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.cl_body;
      ConstraintLayout clBody = (ConstraintLayout) N_2.a(id, rootView);
      if (clBody == null) {
        break missingId;
      }

      id = ViewIds.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) N_2.a(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = ViewIds.guide_center;
      Guideline guideCenter = (Guideline) N_2.a(id, rootView);
      if (guideCenter == null) {
        break missingId;
      }

      id = ViewIds.tv_content_unit;
      TextView tvContentUnit = (TextView) N_2.a(id, rootView);
      if (tvContentUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.wv_content_data;
      // The wheel is cast to the third-party WheelView type. A different widget under this id
      // fails the cast rather than the null check.
      WheelView wvContentData = (WheelView) N_2.a(id, rootView);
      if (wvContentData == null) {
        break missingId;
      }

      // Every reference is known non-null at this point, so callers can use any field without
      // checking it.
      return new DialogPickerSelectBinding((LinearLayoutCompat) rootView, btnCancel, btnOk, clBody,
          clContent, guideCenter, tvContentUnit, tvTitle, wvContentData);
    }
    // The resource name of the failing id goes into the exception message for the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
