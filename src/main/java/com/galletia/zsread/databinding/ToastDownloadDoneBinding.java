/*
 * Wraps a toast layout whose root is a LinearLayoutCompat, holding an image view, two text views,
 * a ConstraintLayout child and the root again as toastLayout. inflate inflates the layout and
 * passes the root to bind. bind checks four child IDs in order, throws at the first missing one,
 * and otherwise builds the holder through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ToastDownloadDoneBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivDownDone;

  /**
   * Not resolved by ID: bind assigns the root view here, so this is the same object that rootView
   * and getRoot return.
   */
  @NonNull
  public final LinearLayoutCompat toastLayout;

  @NonNull
  public final ConstraintLayout toastRoot;

  @NonNull
  public final TextView tvDownHint;

  @NonNull
  public final TextView tvMessage;

  public static ToastDownloadDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflating.
   */
  public static ToastDownloadDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.toast_download_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ToastDownloadDoneBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivDownDone, @NonNull LinearLayoutCompat toastLayout,
      @NonNull ConstraintLayout toastRoot, @NonNull TextView tvDownHint,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivDownDone = ivDownDone;
    this.toastLayout = toastLayout;
    this.toastRoot = toastRoot;
    this.tvDownHint = tvDownHint;
    this.tvMessage = tvMessage;
  }

  /**
   * The checks run in the order iv_down_done, toast_root, tv_down_hint, tv_message; whichever is
   * first missing decides the ID named in the exception.
   */
  public static ToastDownloadDoneBinding bind(@NonNull View view) {
    @Nullable
    AppCompatImageView ivDownDone = (AppCompatImageView) N_2.a(ViewIds.iv_down_done, view);

    if (ivDownDone == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.iv_down_done));
    }

    // A cast, not a lookup, so it cannot yield null. It throws ClassCastException if the root is
    // not a LinearLayoutCompat, before the remaining children are checked.
    LinearLayoutCompat toastLayout = (LinearLayoutCompat) view;

    @Nullable
    ConstraintLayout toastRoot = (ConstraintLayout) N_2.a(ViewIds.toast_root, view);

    if (toastRoot == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.toast_root));
    }

    @Nullable
    TextView tvDownHint = (TextView) N_2.a(ViewIds.tv_down_hint, view);

    if (tvDownHint == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_down_hint));
    }

    @Nullable
    TextView tvMessage = (TextView) N_2.a(ViewIds.tv_message, view);

    if (tvMessage == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_message));
    }

    // The root appears twice in this call, as rootView and as toastLayout.
    return new ToastDownloadDoneBinding((LinearLayoutCompat) view, ivDownDone, toastLayout, toastRoot,
        tvDownHint, tvMessage);
  }
}
