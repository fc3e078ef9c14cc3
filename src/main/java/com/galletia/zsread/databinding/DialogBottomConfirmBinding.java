/*
 * Binds dialog_bottom_confirm: three TextViews (cancel, confirm, message) and two plain View
 * elements named view_action_line and view_line. inflate builds the layout and passes its root to
 * bind, which requires all five ids before it builds the binding, so a partial binding is never
 * returned.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBottomConfirmBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final TextView tvMessage;

  /**
   * Held as plain View, so any widget type with this id satisfies bind without a cast.
   */
  public final View viewActionLine;

  public final View viewLine;

  public static DialogBottomConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBottomConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the root itself. With attachToParent true, the root is added as
    // the last child of parent.
    View root = inflater.inflate(LayoutRes.dialog_bottom_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     return rootView;
  }

  private DialogBottomConfirmBinding(LinearLayoutCompat rootView, TextView tvCancel,
                                     TextView tvConfirm, TextView tvMessage, View viewActionLine,
                                     View viewLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.viewActionLine = viewActionLine;
    this.viewLine = viewLine;
  }

  public static DialogBottomConfirmBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) N_2.a(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }
      id = ViewIds.tv_confirm;
      TextView tvConfirm = (TextView) N_2.a(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }
      id = ViewIds.tv_message;
      TextView tvMessage = (TextView) N_2.a(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }
      // The two View lookups need no cast, yet a null result still counts as missing and ends in
      // the same exception.
      id = ViewIds.view_action_line;
      View viewActionLine = N_2.a(id, rootView);
      if (viewActionLine == null) {
        break missingId;
      }
      id = ViewIds.view_line;
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }
      // Only here is rootView cast, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after all five ids were found.
      return new DialogBottomConfirmBinding((LinearLayoutCompat) rootView, tvCancel, tvConfirm,
          tvMessage, viewActionLine, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
