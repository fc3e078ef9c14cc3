/*
 * Wraps the two views of the activity_external_book_open layout. The inflate overloads inflate the
 * layout and pass its top view to bind, which requires import_overlay and lav_import_anim to be
 * non-null before building the binding. A missing view raises a NullPointerException with its
 * resource name. getRoot returns the top view, itself a FrameLayout but separate from
 * importOverlay.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityExternalBookOpenBinding implements VBBinding {

  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id below the top view, distinct from rootView even though both have the
   * same type.
   */
  public final FrameLayout importOverlay;

  public final LottieAnimationView lavImportAnim;

  public static ActivityExternalBookOpenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityExternalBookOpenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own FrameLayout instead of parent; attaching
    // is done by hand and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.activity_external_book_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityExternalBookOpenBinding(FrameLayout rootView,
      FrameLayout importOverlay, LottieAnimationView lavImportAnim) {
    this.rootView = rootView;
    this.importOverlay = importOverlay;
    this.lavImportAnim = lavImportAnim;
  }

  public static ActivityExternalBookOpenBinding bind(View rootView) {
    // After a break this holds the id whose lookup came back null.
    int id;
    missingId: {
      id = ViewIds.import_overlay;
      FrameLayout importOverlay = (FrameLayout) N_2.a(id, rootView);
      if (importOverlay == null) {
        break missingId;
      }

      id = ViewIds.lav_import_anim;
      LottieAnimationView lavImportAnim = (LottieAnimationView) N_2.a(id, rootView);
      if (lavImportAnim == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view handed to bind is a FrameLayout.
      return new ActivityExternalBookOpenBinding((FrameLayout) rootView, importOverlay,
          lavImportAnim);
    }
    // getResourceName throws Resources.NotFoundException if the failed id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
