/*
 * Inflates LayoutRes.dialog_book_download and binds its ConstraintLayout root to a
 * LinearLayoutCompat, a FontSelectView and two TextViews. Both inflate overloads end in bind, the
 * only caller of the private constructor. bind checks each of the four children in order and
 * throws a NullPointerException with the resource name of the first one that is missing.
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
import com.galletia.zsread.widget.FontSelectView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBookDownloadBinding implements VBBinding {
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat llDownloadAction;

  /**
   * FontSelectView is the app's own widget class; the sv_download_action id must resolve to it or
   * a subclass, or the cast in bind fails.
   */
  public final FontSelectView svDownloadAction;

  public final TextView tvDownloadCancel;

  public final TextView tvDownloadTitle;

  public static DialogBookDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; addView then attaches
    // it only when attachToParent is true, which requires a non-null parent.
    final View root = inflater.inflate(LayoutRes.dialog_book_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogBookDownloadBinding(ConstraintLayout rootView,
      LinearLayoutCompat llDownloadAction, FontSelectView svDownloadAction,
      TextView tvDownloadCancel, TextView tvDownloadTitle) {
    this.rootView = rootView;
    this.llDownloadAction = llDownloadAction;
    this.svDownloadAction = svDownloadAction;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadTitle = tvDownloadTitle;
  }

  public static DialogBookDownloadBinding bind(View view) {
    int id;
    // id always holds the lookup in progress; e.g. if ll_download_action resolves but
    // sv_download_action does not, the break leaves id at sv_download_action.
    missingId: {
      id = ViewIds.ll_download_action;
      LinearLayoutCompat llDownloadAction = (LinearLayoutCompat) N_2.a(id, view);
      if (llDownloadAction == null) {
        break missingId;
      }

      id = ViewIds.sv_download_action;
      FontSelectView svDownloadAction = (FontSelectView) N_2.a(id, view);
      if (svDownloadAction == null) {
        break missingId;
      }

      id = ViewIds.tv_download_cancel;
      TextView tvDownloadCancel = (TextView) N_2.a(id, view);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_download_title;
      TextView tvDownloadTitle = (TextView) N_2.a(id, view);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      // All four children are non-null at this point; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogBookDownloadBinding((ConstraintLayout) view, llDownloadAction,
          svDownloadAction, tvDownloadCancel, tvDownloadTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a null return, so callers
    // never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
