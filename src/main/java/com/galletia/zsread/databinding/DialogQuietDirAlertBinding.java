/*
 * Holds the views of an alert dialog that shows a title, a scrolling list, a submit button and a
 * close icon. inflate creates the tree and delegates to bind. bind fills the binding only when
 * every one of the four ids resolves and throws on the first that does not. The list is returned
 * as a bare RecyclerView for the caller to configure.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogQuietDirAlertBinding implements VBBinding {

  private final LinearLayoutCompat rootView;

  public final TextView btnSubmit;

  public final AppCompatImageView ivClose;

  /**
   * bind only casts this view. It sets no adapter or layout manager, so the list shows nothing
   * until the caller does that.
   */
  public final RecyclerView rvContent;

  public final TextView tvTitle;

  private DialogQuietDirAlertBinding(LinearLayoutCompat rootView,
      TextView btnSubmit, AppCompatImageView ivClose,
      RecyclerView rvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DialogQuietDirAlertBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQuietDirAlertBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when asked. Passing attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(LayoutRes.dialog_quiet_dir_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQuietDirAlertBinding bind(View rootView) {
    int id;
    // The checks stop at the first absent view. A layout missing both the button and the list
    // reports only the button's id.
    missingId: {
      id = ViewIds.btn_submit;
      TextView btnSubmit = (TextView) N_2.a(id, rootView);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new DialogQuietDirAlertBinding((LinearLayoutCompat) rootView, btnSubmit, ivClose,
          rvContent, tvTitle);
    }
    // The thrown message names the missing view by resource name, not by numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
