/*
 * Wraps the dialog_book_group_manager layout in a binding whose public final fields point at six
 * required child views, with the same ids and types DialogBookGroupBinding uses. Both inflate
 * overloads end in bind, which can also be called alone on a view tree inflated elsewhere. bind
 * resolves the ids in sequence and constructs the binding only when none is missing.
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

public final class DialogBookGroupManagerBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivGroupNew;

  public final LinearLayoutCompat llGroupNew;

  public final RecyclerView rvContent;

  public final TextView tvEmpty;

  public final TextView tvTitle;

  public static DialogBookGroupManagerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  public static DialogBookGroupManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout's root instead of parent, since bind casts
    // that view to LinearLayoutCompat. The manual addView afterwards performs the attach the flag
    // asked for.
    View root = inflater.inflate(LayoutRes.dialog_book_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     return rootView;
  }

  private DialogBookGroupManagerBinding(LinearLayoutCompat rootView, AppCompatImageView ivClose,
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

  public static DialogBookGroupManagerBinding bind(View rootView) {
    int id;
    // Reaching the return means all six lookups were non-null. Any break skips it and falls
    // through to the error path with id left at the failing entry.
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
      return new DialogBookGroupManagerBinding((LinearLayoutCompat) rootView, ivClose, ivGroupNew,
          llGroupNew, rvContent, tvEmpty, tvTitle);
    }
    // getResourceName yields a full name of the form package:id/entry, so a missing rv_content
    // produces a message ending in id/rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
