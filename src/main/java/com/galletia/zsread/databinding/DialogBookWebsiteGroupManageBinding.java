/*
 * Wraps the dialog_book_website_group_manage layout in a binding of seven required views: a
 * FrameLayout header fl_head followed by the same six ids as the website group binding. inflate
 * always routes through bind, which resolves the ids from fl_head to tv_title and stops at the
 * first null result. Otherwise bind casts each view and passes all of them to the private
 * constructor, after which the fields never change.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBookWebsiteGroupManageBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  /**
   * fl_head is resolved before every other id, so a layout that lacks it is reported as missing
   * fl_head, whatever else is absent.
   */
  public final FrameLayout flHead;

  public final ImageView ivClose;

  public final ImageView ivGroupNew;

  public final LinearLayoutCompat llGroupNew;

  public final RecyclerView rvContent;

  public final TextView tvEmpty;

  public final TextView tvTitle;

  public static DialogBookWebsiteGroupManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookWebsiteGroupManageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root instead of parent, and attaching happens
    // only afterwards, so bind receives the root either way.
    View root = inflater.inflate(LayoutRes.dialog_book_website_group_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
     return rootView;
  }

  private DialogBookWebsiteGroupManageBinding(LinearLayoutCompat rootView, FrameLayout flHead,
                                              ImageView ivClose, ImageView ivGroupNew,
                                              LinearLayoutCompat llGroupNew, RecyclerView rvContent,
                                              TextView tvEmpty, TextView tvTitle) {
    this.rootView = rootView;
    this.flHead = flHead;
    this.ivClose = ivClose;
    this.ivGroupNew = ivGroupNew;
    this.llGroupNew = llGroupNew;
    this.rvContent = rvContent;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  public static DialogBookWebsiteGroupManageBinding bind(View rootView) {
    int id;
    // The break target sits just before the error code, so the successful path returns from inside
    // the block and never reaches getResourceName.
    missingId: {
      id = ViewIds.fl_head;
      FrameLayout flHead = (FrameLayout) N_2.a(id, rootView);
      if (flHead == null) {
        break missingId;
      }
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
      return new DialogBookWebsiteGroupManageBinding((LinearLayoutCompat) rootView, flHead, ivClose,
          ivGroupNew, llGroupNew, rvContent, tvEmpty, tvTitle);
    }
    // Resolving the name here, after the block, means the message shows the id's resource entry,
    // such as id/fl_head, rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
