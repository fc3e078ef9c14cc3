/*
 * Inflates LayoutRes.dialog_book_details_alert and binds its ConstraintLayout root to a
 * BookCoverView, a RecyclerView and two TextViews. The inflate overloads only create the view
 * tree; bind does all child resolution. bind returns a binding only when all four children are
 * present and otherwise throws a NullPointerException naming the first missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBookDetailsAlertBinding implements VBBinding {
  /**
   * Exposed through getRoot and typed as ConstraintLayout, which matches the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final BookCoverView ivDetailsHead;

  public final RecyclerView rvDetailsInfo;

  public final TextView tvDetailsName;

  public final TextView tvDetailsUser;

  public static DialogBookDetailsAlertBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and false, so nothing is attached and
    // no parent layout params apply.
    return inflate(inflater, null, false);
  }

  public static DialogBookDetailsAlertBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the root itself reaches bind; a true attachToParent with a null
    // parent would throw at addView.
    final View root = inflater.inflate(LayoutRes.dialog_book_details_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogBookDetailsAlertBinding(ConstraintLayout rootView,
      BookCoverView ivDetailsHead, RecyclerView rvDetailsInfo, TextView tvDetailsName,
      TextView tvDetailsUser) {
    this.rootView = rootView;
    this.ivDetailsHead = ivDetailsHead;
    this.rvDetailsInfo = rvDetailsInfo;
    this.tvDetailsName = tvDetailsName;
    this.tvDetailsUser = tvDetailsUser;
  }

  public static DialogBookDetailsAlertBinding bind(View view) {
    int id;
    // Checks run iv_details_head, rv_details_info, tv_details_name, tv_details_user; if the last
    // two are both missing, the message names tv_details_name.
    missingId: {
      id = ViewIds.iv_details_head;
      BookCoverView ivDetailsHead = (BookCoverView) N_2.a(id, view);
      if (ivDetailsHead == null) {
        break missingId;
      }

      id = ViewIds.rv_details_info;
      RecyclerView rvDetailsInfo = (RecyclerView) N_2.a(id, view);
      if (rvDetailsInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_details_name;
      TextView tvDetailsName = (TextView) N_2.a(id, view);
      if (tvDetailsName == null) {
        break missingId;
      }

      id = ViewIds.tv_details_user;
      TextView tvDetailsUser = (TextView) N_2.a(id, view);
      if (tvDetailsUser == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException for a root that is not a
      // ConstraintLayout.
      return new DialogBookDetailsAlertBinding((ConstraintLayout) view, ivDetailsHead,
          rvDetailsInfo, tvDetailsName, tvDetailsUser);
    }
    // id is the failing lookup here; getResourceName converts it to a readable resource name for
    // the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
