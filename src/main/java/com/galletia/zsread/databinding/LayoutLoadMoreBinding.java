/*
 * Wraps the load-more footer layout, whose root is a LinearLayoutCompat holding a Lottie animation
 * view and two texts, tvDone and tvFail. getRoot returns the root typed as LinearLayoutCompat.
 * Every instance comes from bind, and only after all three children are found.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutLoadMoreBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final LottieAnimationView avAnim;

  public final TextView tvDone;

  public final TextView tvFail;

  public static LayoutLoadMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup inflater_parent,
      boolean inflater_attach) {
    // The parent passed here gives layout params only. addView below does the attaching and needs
    // a non-null parent when inflater_attach is true.
    View inflater_root = inflater.inflate(LayoutRes.layout_load_more, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private LayoutLoadMoreBinding(LinearLayoutCompat rootView, LottieAnimationView avAnim,
      TextView tvDone, TextView tvFail) {
    this.rootView = rootView;
    this.avAnim = avAnim;
    this.tvDone = tvDone;
    this.tvFail = tvFail;
  }

  /**
   * Children are resolved in the order av_anim, tv_done, tv_fail, and the first one missing is the
   * one named in the thrown message. The root must be a LinearLayoutCompat for the final cast to
   * succeed.
   */
  public static LayoutLoadMoreBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.av_anim;
      LottieAnimationView avAnim = N_2.a(id, viewRoot);
      if (avAnim == null) {break missingId;}

      id = ViewIds.tv_done;
      TextView tvDone = N_2.a(id, viewRoot);
      if (tvDone == null) {break missingId;}

      id = ViewIds.tv_fail;
      TextView tvFail = N_2.a(id, viewRoot);
      if (tvFail == null) {break missingId;}

      return new LayoutLoadMoreBinding((LinearLayoutCompat) viewRoot, avAnim, tvDone, tvFail);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
