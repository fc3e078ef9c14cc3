/*
 * Binds activity_pdf_epub: a ConstraintLayout root holding a LottieAnimationView, a plain View and
 * the app's VisibleWebView. bind resolves them in that order. Each must be non-null before the
 * constructor runs, and the first one missing is named in the thrown NullPointerException.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.VisibleWebView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityPdfEpubBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavAnim;

  /**
   * Typed as plain View, so any widget class with id view_mask in the layout binds without a cast
   * failing.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final VisibleWebView webView;

  private ActivityPdfEpubBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavAnim, @NonNull View viewMask,
      @NonNull VisibleWebView webView) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
    this.viewMask = viewMask;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfEpubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is what bind receives, whether or not it is then
    // added to parent.
    View root = inflater.inflate(LayoutRes.activity_pdf_epub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfEpubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.lav_anim;
      LottieAnimationView lavAnim = (LottieAnimationView) N_2.a(id, rootView);
      if (lavAnim == null) {
        break missingId;
      }

      id = ViewIds.view_mask;
      // Assigned without a cast, so only a null result can fail this step.
      View viewMask = N_2.a(id, rootView);
      if (viewMask == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      // Casting to VisibleWebView requires the layout to declare that class, or a subclass, for
      // web_view.
      VisibleWebView webView = (VisibleWebView) N_2.a(id, rootView);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPdfEpubBinding((ConstraintLayout) rootView, lavAnim, viewMask, webView);
    }
    // Example: if lav_anim and view_mask are found but web_view is not, id is ViewIds.web_view,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
