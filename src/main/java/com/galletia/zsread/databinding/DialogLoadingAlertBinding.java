/*
 * Gives the loading alert typed access to its single Lottie animation view, under a
 * LinearLayoutCompat root. inflate creates the layout and hands its root to bind. bind looks up
 * lav_anim and builds the instance only if that lookup returns non-null; otherwise it throws
 * naming that id.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogLoadingAlertBinding implements RootBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LottieAnimationView lavAnim;

  private DialogLoadingAlertBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LottieAnimationView lavAnim) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done below, and with attachToParent
    // true a null parent causes a NullPointerException.
    View root = inflater.inflate(LayoutRes.dialog_loading_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingAlertBinding bind(@NonNull View rootView) {
    // Keeps the attempted id after the labeled block, so the exception can name it if the lookup
    // returned null.
    int id;
    missingId: {
      id = ViewIds.lav_anim;
      LottieAnimationView lavAnim = (LottieAnimationView) N_2.a(id, rootView);
      if (lavAnim == null) {
        break missingId;
      }

      // Reached only when lavAnim was found. The root must also be a LinearLayoutCompat, or the
      // cast throws ClassCastException.
      return new DialogLoadingAlertBinding((LinearLayoutCompat) rootView, lavAnim);
    }
    // Only reachable by the break above, which means lav_anim was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
