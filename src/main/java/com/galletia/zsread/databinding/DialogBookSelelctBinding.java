/*
 * Connects the dialog_book_selelct layout to code through four typed view references: a TextView
 * btnImport, a close icon, a RecyclerView and a title. The public inflate overloads create the
 * views and delegate to bind, which validates the ids and calls the private constructor. The
 * constructor does no checks itself, so bind is the only path that guarantees non-null fields.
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

public final class DialogBookSelelctBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final TextView btnImport;

  public final AppCompatImageView ivClose;

  public final RecyclerView rvContent;

  public final TextView tvTitle;

  public static DialogBookSelelctBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookSelelctBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not parent, comes back for bind. The root
    // still takes layout params from parent when one is given, and addView then attaches it.
    View root = inflater.inflate(LayoutRes.dialog_book_selelct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     return rootView;
  }

  private DialogBookSelelctBinding(LinearLayoutCompat rootView, TextView btnImport,
                                   AppCompatImageView ivClose, RecyclerView rvContent,
                                   TextView tvTitle) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  public static DialogBookSelelctBinding bind(View rootView) {
    int id;
    // btn_import is checked first, so a layout missing both btn_import and tv_title reports
    // btn_import. Later lookups are skipped once one fails.
    missingId: {
      id = ViewIds.btn_import;
      TextView btnImport = (TextView) N_2.a(id, rootView);
      if (btnImport == null) {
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
      return new DialogBookSelelctBinding((LinearLayoutCompat) rootView, btnImport, ivClose,
          rvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
