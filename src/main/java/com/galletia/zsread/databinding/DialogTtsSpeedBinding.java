/*
 * Binds the three child views of the dialog_tts_speed layout, a LayoutAdjustBar, an
 * AppCompatImageView and a TextView, under a LinearLayoutCompat root. inflate always ends in bind,
 * which checks bar_speed, iv_collapse and tv_title in that order. It throws a NullPointerException
 * naming the first of these that yields null.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LayoutAdjustBar;

/**
 * TTS 倍速设置弹窗：调整朗读语速
 */
public final class DialogTtsSpeedBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as LayoutAdjustBar, so bind casts the found view; a different widget under bar_speed
   * fails with ClassCastException.
   */
  @NonNull
  public final LayoutAdjustBar barSpeed;

  @NonNull
  public final AppCompatImageView ivCollapse;

  @NonNull
  public final TextView tvTitle;

  private DialogTtsSpeedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutAdjustBar barSpeed, @NonNull AppCompatImageView ivCollapse,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barSpeed = barSpeed;
    this.ivCollapse = ivCollapse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTtsSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; when attachToParent is true, addView
    // runs on parent, which must then be non-null.
    View root = inflater.inflate(LayoutRes.dialog_tts_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bar_speed;
      LayoutAdjustBar barSpeed = (LayoutAdjustBar) N_2.a(id, rootView);
      if (barSpeed == null) {
        break missingId;
      }

      id = ViewIds.iv_collapse;
      AppCompatImageView ivCollapse = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCollapse == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root itself must be a LinearLayoutCompat
      // for this cast to hold.
      return new DialogTtsSpeedBinding((LinearLayoutCompat) rootView, barSpeed, ivCollapse,
          tvTitle);
    }
    // Converts the failed id to its resource name so the exception text identifies the view, not
    // just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
