/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes nine child views, including a
 * BookCoverView and a ZSWrapTextView. The inflate overloads inflate the layout and hand its root
 * to bind. bind resolves the nine IDs in a fixed order and throws at the first one missing. Only
 * then does it cast the root and build the holder through the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ZSWrapTextView;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class WebCoverDialogBinding implements VBBinding {
  /**
   * The inflated root, cast from the View given to bind; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAlertAuth;

  @NonNull
  public final AppCompatImageView ivAlertAuth;

  /**
   * Typed as BookCoverView, so the layout must declare that class or a subclass under iv_cover for
   * the cast in bind to succeed.
   */
  @NonNull
  public final BookCoverView ivCover;

  @NonNull
  public final LinearLayoutCompat llAction;

  @NonNull
  public final LinearLayoutCompat llAlertAuth;

  @NonNull
  public final TextView tvAlertAuth;

  @NonNull
  public final TextView tvCancel;

  /**
   * Typed as ZSWrapTextView rather than TextView; the same cast rule applies as for ivCover.
   */
  @NonNull
  public final ZSWrapTextView tvMessage;

  @NonNull
  public final TextView tvSuccess;

  public static WebCoverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it after the
   * inflater has used it for layout params.
   */
  public static WebCoverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.web_cover_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so only bind creates instances. Its parameter order must match the argument list in
   * bind, where the two LinearLayoutCompats and three TextViews could be swapped without a compile
   * error.
   */
  private WebCoverDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAlertAuth, @NonNull AppCompatImageView ivAlertAuth,
      @NonNull BookCoverView ivCover, @NonNull LinearLayoutCompat llAction,
      @NonNull LinearLayoutCompat llAlertAuth, @NonNull TextView tvAlertAuth,
      @NonNull TextView tvCancel, @NonNull ZSWrapTextView tvMessage, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.flAlertAuth = flAlertAuth;
    this.ivAlertAuth = ivAlertAuth;
    this.ivCover = ivCover;
    this.llAction = llAction;
    this.llAlertAuth = llAlertAuth;
    this.tvAlertAuth = tvAlertAuth;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvSuccess = tvSuccess;
  }

  /**
   * For example, if tv_cancel is the only ID absent, the six earlier checks pass, the check for
   * tv_cancel throws with that entry name, and tv_message and tv_success are never tried.
   */
  public static WebCoverDialogBinding bind(@NonNull View view) {
    @Nullable
    FrameLayout flAlertAuth = (FrameLayout) N_2.a(ViewIds.fl_alert_auth, view);

    if (flAlertAuth == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.fl_alert_auth));
    }

    @Nullable
    AppCompatImageView ivAlertAuth = (AppCompatImageView) N_2.a(ViewIds.iv_alert_auth, view);

    if (ivAlertAuth == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.iv_alert_auth));
    }

    @Nullable
    BookCoverView ivCover = (BookCoverView) N_2.a(ViewIds.iv_cover, view);

    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.iv_cover));
    }

    @Nullable
    LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(ViewIds.ll_action, view);

    if (llAction == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.ll_action));
    }

    @Nullable
    LinearLayoutCompat llAlertAuth = (LinearLayoutCompat) N_2.a(ViewIds.ll_alert_auth, view);

    if (llAlertAuth == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.ll_alert_auth));
    }

    @Nullable
    TextView tvAlertAuth = (TextView) N_2.a(ViewIds.tv_alert_auth, view);

    if (tvAlertAuth == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_alert_auth));
    }

    @Nullable
    TextView tvCancel = (TextView) N_2.a(ViewIds.tv_cancel, view);

    if (tvCancel == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_cancel));
    }

    // A value from N_2.a that is not a ZSWrapTextView fails this cast with ClassCastException
    // before the null check is reached.
    @Nullable
    ZSWrapTextView tvMessage = (ZSWrapTextView) N_2.a(ViewIds.tv_message, view);

    if (tvMessage == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_message));
    }

    @Nullable
    TextView tvSuccess = (TextView) N_2.a(ViewIds.tv_success, view);

    if (tvSuccess == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_success));
    }

    // The root cast to ConstraintLayout runs last, so a root of another type fails only after all
    // nine children are found.
    return new WebCoverDialogBinding((ConstraintLayout) view, flAlertAuth, ivAlertAuth, ivCover,
        llAction, llAlertAuth, tvAlertAuth, tvCancel, tvMessage, tvSuccess);
  }
}
