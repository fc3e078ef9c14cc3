/*
 * Binds the views of the dialog_tts_custom_time layout: two TextView buttons, two ConstraintLayout
 * containers, a Guideline, two labels and a WheelView from the wheelview library. Inflation
 * follows one path, inflate then bind. bind resolves eight ids in declaration order and fails fast
 * with a NullPointerException naming the first id not found. The resulting fields are final and
 * non-null, so callers can use them without checks.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.gms.internal.mlkit_common.N_2;

/**
 * TTS 自定义定时计时滚轮弹窗（分钟）
 */
public final class DialogTtsCustomTimeBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A Guideline only positions other ConstraintLayout children and draws nothing. It is still a
   * required id, so a layout without guide_center makes bind fail.
   */
  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final TextView tvMinuteUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wvContentMinute;

  private DialogTtsCustomTimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull ConstraintLayout clBody,
      @NonNull ConstraintLayout clContent, @NonNull Guideline guideCenter,
      @NonNull TextView tvMinuteUnit, @NonNull TextView tvTitle,
      @NonNull WheelView wvContentMinute) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clBody = clBody;
    this.clContent = clContent;
    this.guideCenter = guideCenter;
    this.tvMinuteUnit = tvMinuteUnit;
    this.tvTitle = tvTitle;
    this.wvContentMinute = wvContentMinute;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTtsCustomTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsCustomTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which is what
    // bind expects. Attaching happens afterwards by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.dialog_tts_custom_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsCustomTimeBinding bind(@NonNull View rootView) {
    int id;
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

      id = ViewIds.tv_minute_unit;
      TextView tvMinuteUnit = (TextView) N_2.a(id, rootView);
      if (tvMinuteUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.wv_content_minute;
      WheelView wvContentMinute = (WheelView) N_2.a(id, rootView);
      if (wvContentMinute == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat here, after all child checks. A different root type
      // therefore surfaces as a ClassCastException, not as a missing-view message.
      return new DialogTtsCustomTimeBinding((LinearLayoutCompat) rootView, btnCancel, btnOk,
          clBody, clContent, guideCenter, tvMinuteUnit, tvTitle, wvContentMinute);
    }
    // id still holds the value set just before the failed lookup. If that id were unknown to the
    // resource table, getResourceName would throw Resources.NotFoundException before the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
