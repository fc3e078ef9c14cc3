/*
 * Inflates LayoutRes.dialog_book_delete and binds its LinearLayoutCompat root to a RecyclerView
 * and two TextViews. inflate passes the new tree to bind. bind checks rv_menu, tv_cancel and
 * tv_title in that order and throws on the first one that resolves to null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBookDeleteBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView rvMenu;

  public final TextView tvCancel;

  public final TextView tvTitle;

  public static DialogBookDeleteBinding inflate(LayoutInflater inflater) {
    // Detached inflation with no parent; the caller is responsible for adding the root to a
    // container.
    return inflate(inflater, null, false);
  }

  public static DialogBookDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the root take layout params from it,
    // while addView below controls attachment.
    final View root = inflater.inflate(LayoutRes.dialog_book_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private DialogBookDeleteBinding(LinearLayoutCompat rootView, RecyclerView rvMenu,
      TextView tvCancel, TextView tvTitle) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  public static DialogBookDeleteBinding bind(View view) {
    int id;
    // Because id is updated before each lookup, a null rv_menu reports rv_menu even if the later
    // two are also missing.
    missingId: {
      id = ViewIds.rv_menu;
      RecyclerView rvMenu = (RecyclerView) N_2.a(id, view);
      if (rvMenu == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) N_2.a(id, view);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, view);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout root is not a
      // LinearLayoutCompat.
      return new DialogBookDeleteBinding((LinearLayoutCompat) view, rvMenu, tvCancel, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
