/*
 * Inflates or wraps the import_progress_alert layout and exposes its LinearLayoutCompat root plus
 * a LottieAnimationView and a TextView. Both inflate overloads delegate to bind, which looks up
 * lav_anim, then tv_msg. It throws a NullPointerException naming whichever comes back null first.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ImportProgressAlertBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LottieAnimationView lavAnim;

  @NonNull
  public final TextView tvMsg;

  private ImportProgressAlertBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LottieAnimationView lavAnim, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportProgressAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportProgressAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching happens through the addView
    // call below when the flag is set.
    View root = inflater.inflate(LayoutRes.import_progress_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportProgressAlertBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when a lookup
    // failed.
    missingId: {
      id = ViewIds.lav_anim;
      LottieAnimationView lavAnim = (LottieAnimationView) N_2.a(id, rootView);
      if (lavAnim == null) {
        break missingId;
      }

      id = ViewIds.tv_msg;
      TextView tvMsg = (TextView) N_2.a(id, rootView);
      if (tvMsg == null) {
        break missingId;
      }

      return new ImportProgressAlertBinding((LinearLayoutCompat) rootView, lavAnim, tvMsg);
    }
    // If lav_anim is missing, tv_msg is never checked, and the message names lav_anim even when
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
