/*
 * Gives typed access to the views of a reading-time dialog, which offers a minute wheel with
 * cancel and OK buttons. It mirrors the picker dialog binding with the same required layout
 * scaffold but has no unit label. The call order is inflate, then bind, which checks seven
 * children in sequence and either returns the full binding or throws on the first missing one.
 * References are final and set only once.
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

public final class DialogReadTimeDayBinding implements VBBinding {

  private final LinearLayoutCompat rootView;

  public final TextView btnCancel;

  public final TextView btnOk;

  public final ConstraintLayout clBody;

  public final ConstraintLayout clContent;

  public final Guideline guideCenter;

  public final TextView tvTitle;

  /**
   * The single wheel for minutes. This binding does not check which values it holds; it only
   * requires the view to exist under this id.
   */
  public final WheelView wvContentMinute;

  private DialogReadTimeDayBinding(LinearLayoutCompat rootView,
      TextView btnCancel, TextView btnOk, ConstraintLayout clBody,
      ConstraintLayout clContent, Guideline guideCenter,
      TextView tvTitle, WheelView wvContentMinute) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clBody = clBody;
    this.clContent = clContent;
    this.guideCenter = guideCenter;
    this.tvTitle = tvTitle;
    this.wvContentMinute = wvContentMinute;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DialogReadTimeDayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogReadTimeDayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.dialog_read_time_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogReadTimeDayBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so after any break it still names the view that was
    // not found.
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

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last. If every other view is present but this wheel is missing, the error names
      // this id.
      id = ViewIds.wv_content_minute;
      WheelView wvContentMinute = (WheelView) N_2.a(id, rootView);
      if (wvContentMinute == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups succeed, so a wrong root class fails here with
      // ClassCastException.
      return new DialogReadTimeDayBinding((LinearLayoutCompat) rootView, btnCancel, btnOk, clBody,
          clContent, guideCenter, tvTitle, wvContentMinute);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
