/*
 * Binds the QR code dialog layout: a close icon, the code image and two tip lines under a
 * ConstraintLayout root. inflate builds the tree and bind checks the four required children in
 * order. bind returns a binding only when every child exists, and otherwise throws, naming the
 * first missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogQrCodeBinding implements VBBinding {

  private final ConstraintLayout rootView;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivQrCode;

  public final TextView tvTip1;

  public final TextView tvTip2;

  private DialogQrCodeBinding(ConstraintLayout rootView,
      AppCompatImageView ivClose, AppCompatImageView ivQrCode,
      TextView tvTip1, TextView tvTip2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQrCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to parent only on request. That request needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQrCodeBinding bind(View rootView) {
    int id;
    // The labeled block plus the shared id variable lets a single throw at the end report
    // whichever of the four lookups failed first.
    missingId: {
      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_qr_code;
      AppCompatImageView ivQrCode = (AppCompatImageView) N_2.a(id, rootView);
      if (ivQrCode == null) {
        break missingId;
      }

      id = ViewIds.tv_tip1;
      TextView tvTip1 = (TextView) N_2.a(id, rootView);
      if (tvTip1 == null) {
        break missingId;
      }

      id = ViewIds.tv_tip2;
      TextView tvTip2 = (TextView) N_2.a(id, rootView);
      if (tvTip2 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so a mismatched root type surfaces only
      // after all children are found.
      return new DialogQrCodeBinding((ConstraintLayout) rootView, ivClose, ivQrCode, tvTip1,
          tvTip2);
    }
    // For example, if the second tip line is absent, id still holds its value here and the message
    // carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
