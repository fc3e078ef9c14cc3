/*
 * Binds dialog_book_group_more, which holds only a close icon, a RecyclerView and a title. inflate
 * produces the view tree and bind checks those three ids in order before building the binding, so
 * either all of its fields are set or no object is created.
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

public final class DialogBookGroupMoreBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivClose;

  public final RecyclerView rvContent;

  public final TextView tvTitle;

  public static DialogBookGroupMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookGroupMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root, not the parent, must reach bind, which is why attachToRoot stays false and
    // attaching is done with addView when requested.
    View root = inflater.inflate(LayoutRes.dialog_book_group_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     // Returns the same view instance that bind received, typed as its LinearLayoutCompat root.
     return rootView;
  }

  private DialogBookGroupMoreBinding(LinearLayoutCompat rootView, AppCompatImageView ivClose,
                                     RecyclerView rvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  public static DialogBookGroupMoreBinding bind(View rootView) {
    int id;
    // The ids are checked in the order iv_close, rv_content, tv_title. The first null result
    // leaves id pointing at that entry, and the cast of rootView only runs once all three pass.
    missingId: {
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
      return new DialogBookGroupMoreBinding((LinearLayoutCompat) rootView, ivClose, rvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
