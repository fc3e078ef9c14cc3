/*
 * Gives typed access to the views of the PDF crop dialog layout, so callers do not have to look
 * each view up. Both inflate overloads build the view tree and pass it to bind. bind resolves each
 * required child by id in a fixed order, then either returns a binding with every field set or
 * throws, naming the first id whose lookup returned null. All fields are final and set once in the
 * private constructor, so a binding describes only the tree it was built from. getRoot hands back
 * that tree's root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.modules.book.pdf.PdfCropBoard;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogPdfCropBinding implements VBBinding {

  /**
   * The root of the bound tree. The same object is also published as cropRoot, because bind casts
   * the root itself instead of looking that view up.
   */
  private final LinearLayout rootView;

  public final PdfCropBoard cropBoard;

  public final LinearLayout cropRoot;

  public final ImageView ivClose;

  public final LinearLayout titleBar;

  public final TextView tvApply;

  public final TextView tvDark;

  public final TextView tvRestore;

  public final TextView tvSyncHorizontal;

  public final TextView tvSyncVertical;

  public final LinearLayout zoneActions;

  public final LinearLayout zoneTitle;

  private DialogPdfCropBinding(LinearLayout rootView, PdfCropBoard cropBoard,
      LinearLayout cropRoot, ImageView ivClose, LinearLayout titleBar,
      TextView tvApply, TextView tvDark, TextView tvRestore,
      TextView tvSyncHorizontal, TextView tvSyncVertical,
      LinearLayout zoneActions, LinearLayout zoneTitle) {
    this.rootView = rootView;
    this.cropBoard = cropBoard;
    this.cropRoot = cropRoot;
    this.ivClose = ivClose;
    this.titleBar = titleBar;
    this.tvApply = tvApply;
    this.tvDark = tvDark;
    this.tvRestore = tvRestore;
    this.tvSyncHorizontal = tvSyncHorizontal;
    this.tvSyncVertical = tvSyncVertical;
    this.zoneActions = zoneActions;
    this.zoneTitle = zoneTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is left
   * detached.
   */
  public static DialogPdfCropBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPdfCropBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is still passed so its layout params apply, and
    // attaching by hand afterwards keeps the returned view the layout's own root. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.dialog_pdf_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPdfCropBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block while id still holds the id that
    // failed, so the code after the block can name the missing view. Only a complete set of views
    // reaches the return.
    missingId: {
      id = ViewIds.cropBoard;
      PdfCropBoard cropBoard = (PdfCropBoard) N_2.a(id, rootView);
      if (cropBoard == null) {
        break missingId;
      }

      // There is no lookup for this view. The root must itself be a LinearLayout, or this cast
      // throws ClassCastException before any later child is checked.
      LinearLayout cropRoot = (LinearLayout) rootView;

      id = ViewIds.ivClose;
      ImageView ivClose = (ImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      LinearLayout titleBar = (LinearLayout) N_2.a(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.tvApply;
      TextView tvApply = (TextView) N_2.a(id, rootView);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds.tvDark;
      TextView tvDark = (TextView) N_2.a(id, rootView);
      if (tvDark == null) {
        break missingId;
      }

      id = ViewIds.tvRestore;
      TextView tvRestore = (TextView) N_2.a(id, rootView);
      if (tvRestore == null) {
        break missingId;
      }

      id = ViewIds.tvSyncHorizontal;
      TextView tvSyncHorizontal = (TextView) N_2.a(id, rootView);
      if (tvSyncHorizontal == null) {
        break missingId;
      }

      id = ViewIds.tvSyncVertical;
      TextView tvSyncVertical = (TextView) N_2.a(id, rootView);
      if (tvSyncVertical == null) {
        break missingId;
      }

      id = ViewIds.zoneActions;
      LinearLayout zoneActions = (LinearLayout) N_2.a(id, rootView);
      if (zoneActions == null) {
        break missingId;
      }

      id = ViewIds.zoneTitle;
      LinearLayout zoneTitle = (LinearLayout) N_2.a(id, rootView);
      if (zoneTitle == null) {
        break missingId;
      }

      return new DialogPdfCropBinding((LinearLayout) rootView, cropBoard, cropRoot, ivClose,
          titleBar, tvApply, tvDark, tvRestore, tvSyncHorizontal, tvSyncVertical, zoneActions,
          zoneTitle);
    }
    // The numeric id is turned into its resource name for the message. A missing close icon, for
    // example, is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
