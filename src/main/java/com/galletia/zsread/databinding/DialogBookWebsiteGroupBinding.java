/*
 * Binds the dialog_book_website_group layout, which uses the same six ids as the book group dialog
 * bindings but holds its icons as plain ImageView. inflate creates the view hierarchy and hands
 * the root to bind, which resolves each id in turn, casts it to the declared type and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the
 * missing id's resource name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBookWebsiteGroupBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  /**
   * Typed as ImageView, so a layout element of any ImageView subclass, including
   * AppCompatImageView, passes the cast in bind.
   */
  public final ImageView ivClose;

  public final ImageView ivGroupNew;

  public final LinearLayoutCompat llGroupNew;

  public final RecyclerView rvContent;

  public final TextView tvEmpty;

  public final TextView tvTitle;

  public static DialogBookWebsiteGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookWebsiteGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root. When attachToParent is true,
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(LayoutRes.dialog_book_website_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     return rootView;
  }

  private DialogBookWebsiteGroupBinding(LinearLayoutCompat rootView, ImageView ivClose,
                                        ImageView ivGroupNew, LinearLayoutCompat llGroupNew,
                                        RecyclerView rvContent, TextView tvEmpty, TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGroupNew = ivGroupNew;
    this.llGroupNew = llGroupNew;
    this.rvContent = rvContent;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  public static DialogBookWebsiteGroupBinding bind(View rootView) {
    int id;
    // Each null check breaks to the shared error path with id already set to the entry just tried.
    // For example, a missing ll_group_new is reported even if rv_content is absent too, because
    // ll_group_new is checked earlier.
    missingId: {
      id = ViewIds.iv_close;
      ImageView ivClose = (ImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }
      id = ViewIds.iv_group_new;
      ImageView ivGroupNew = (ImageView) N_2.a(id, rootView);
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
      return new DialogBookWebsiteGroupBinding((LinearLayoutCompat) rootView, ivClose, ivGroupNew,
          llGroupNew, rvContent, tvEmpty, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
