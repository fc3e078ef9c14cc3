/*
 * Turns the dialog_book_group layout into one object holding typed references to its views.
 * inflate builds the view tree and passes its root to bind, which checks six required child ids in
 * a fixed order and only then calls the private constructor, so every public field of a returned
 * binding is non-null. The first id whose lookup yields null stops the checks and becomes the
 * subject of a NullPointerException.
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

public final class DialogBookGroupBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivGroupNew;

  public final LinearLayoutCompat llGroupNew;

  public final RecyclerView rvContent;

  public final TextView tvEmpty;

  public final TextView tvTitle;

  public static DialogBookGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout's own root, which bind
    // needs. Attaching is done by hand below, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(LayoutRes.dialog_book_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     return rootView;
  }

  private DialogBookGroupBinding(LinearLayoutCompat rootView, AppCompatImageView ivClose,
                                 AppCompatImageView ivGroupNew, LinearLayoutCompat llGroupNew,
                                 RecyclerView rvContent, TextView tvEmpty, TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGroupNew = ivGroupNew;
    this.llGroupNew = llGroupNew;
    this.rvContent = rvContent;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  public static DialogBookGroupBinding bind(View rootView) {
    int id;
    // The labeled block acts as a shared exit: each null result breaks out with id still holding
    // the id that failed, so the error below names it. For example, if iv_group_new and tv_title
    // are both absent, only iv_group_new is reported.
    missingId: {
      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }
      id = ViewIds.iv_group_new;
      AppCompatImageView ivGroupNew = (AppCompatImageView) N_2.a(id, rootView);
      if (ivGroupNew == null) {
        break missingId;
      }
      id = ViewIds.ll_group_new;
      LinearLayoutCompat llGroupNew = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llGroupNew == null) {
        break missingId;
      }
      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }
      id = ViewIds.tv_empty;
      TextView tvEmpty = (TextView) N_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }
      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }
      return new DialogBookGroupBinding((LinearLayoutCompat) rootView, ivClose, ivGroupNew,
          llGroupNew, rvContent, tvEmpty, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
