/*
 * Wraps the loading-state holder layout: a LinearLayout root with a Lottie animation view and a
 * loading text. The one-argument inflate delegates with no parent and no attach. Every path ends
 * in bind, so both fields are set and non-null once a binding exists.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutHolderLoadingBinding implements VBBinding {
  private final LinearLayout rootView;

  public final LottieAnimationView lavAnim;

  public final TextView tvLoading;

  public static LayoutHolderLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHolderLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup inflater_parent, boolean inflater_attach) {
    // The inflater never attaches here. Attaching happens through addView, and only when
    // inflater_attach is true.
    View inflater_root = inflater.inflate(LayoutRes.layout_holder_loading, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutHolderLoadingBinding(LinearLayout rootView, LottieAnimationView lavAnim,
      TextView tvLoading) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
    this.tvLoading = tvLoading;
  }

  /**
   * The animation view is checked before the text, so if both are absent the error reports
   * lav_anim. A root that is not a LinearLayout fails at the cast with a ClassCastException rather
   * than the missing-view message.
   */
  public static LayoutHolderLoadingBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.lav_anim;
      LottieAnimationView lavAnim = N_2.a(id, viewRoot);
      if (lavAnim == null) {break missingId;}

      id = ViewIds.tv_loading;
      TextView tvLoading = N_2.a(id, viewRoot);
      if (tvLoading == null) {break missingId;}

      return new LayoutHolderLoadingBinding((LinearLayout) viewRoot, lavAnim, tvLoading);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
