/*
 * Inflates the LayoutRes.dialog_alert_permission layout and wraps it with typed references to its
 * ConstraintLayout root and five child views. Both inflate overloads end in bind, and bind is the
 * only place instances are built, so every binding has all six references set. bind resolves the
 * children one at a time through N_2.a and stops at the first null result.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogAlertPermissionBinding implements VBBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat llAction;

  public final TextView tvCancel;

  public final TextView tvMessage;

  public final TextView tvSuccess;

  public final TextView tvTitle;

  public static DialogAlertPermissionBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  public static DialogAlertPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by addView below; a true
    // attachToParent with a null parent fails there with a NullPointerException.
    final View root = inflater.inflate(LayoutRes.dialog_alert_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogAlertPermissionBinding(ConstraintLayout rootView,
      LinearLayoutCompat llAction, TextView tvCancel, TextView tvMessage, TextView tvSuccess,
      TextView tvTitle) {
    this.rootView = rootView;
    this.llAction = llAction;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
  }

  public static DialogAlertPermissionBinding bind(View view) {
    int id;
    // id is reassigned before each lookup, so when a null result breaks out of this block it still
    // holds the id that failed; e.g. if tv_message is absent but ll_action and tv_cancel exist,
    // the exception names tv_message.
    missingId: {
      id = ViewIds.ll_action;
      LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, view);
      if (llAction == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) N_2.a(id, view);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_message;
      TextView tvMessage = (TextView) N_2.a(id, view);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_success;
      TextView tvSuccess = (TextView) N_2.a(id, view);
      if (tvSuccess == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, view);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all five children resolve; a root that is not a
      // ConstraintLayout throws ClassCastException instead.
      return new DialogAlertPermissionBinding((ConstraintLayout) view, llAction, tvCancel,
          tvMessage, tvSuccess, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
