/*
 * Holds typed references to the views of the item_calendar_read layout so callers can reach them
 * without looking each one up. inflate builds the view tree with a LayoutInflater, attaches it to
 * the parent only when asked, and then hands the root to bind. bind fetches the eight required
 * children by id in a fixed order and stops at the first null result. A complete set goes to the
 * private constructor, while a gap raises a NullPointerException that names the missing id's
 * resource.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * The constructor is private, so instances come only from bind. Every field is final, so a binding
 * stays tied to the views it was built with.
 */
public final class ItemCalendarReadBinding implements VBBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final BookCoverView ivBookIcon;

  public final AppCompatImageView ivIcon;

  public final TextView tvBookDesc;

  public final TextView tvBookDoneTime;

  public final TextView tvBookName;

  public final TextView tvBookUser;

  public final TextView tvName;

  public final TextView tvTime;

  private ItemCalendarReadBinding(ConstraintLayout rootView,
      BookCoverView ivBookIcon, AppCompatImageView ivIcon,
      TextView tvBookDesc, TextView tvBookDoneTime, TextView tvBookName,
      TextView tvBookUser, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.ivBookIcon = ivBookIcon;
    this.ivIcon = ivIcon;
    this.tvBookDesc = tvBookDesc;
    this.tvBookDoneTime = tvBookDoneTime;
    this.tvBookName = tvBookName;
    this.tvBookUser = tvBookUser;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is built detached, and the layout attributes on
   * the XML root get no parent to turn them into LayoutParams.
   */
  public static ItemCalendarReadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCalendarReadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the parent only supplies LayoutParams, and
    // attaching is done by hand below. With attachToParent true, the parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes.item_calendar_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  public static ItemCalendarReadBinding bind(View rootView) {
    // Holds the id of the latest lookup, so the code after the labeled block knows which view was
    // absent.
    int id;
    // Any null breaks out of this block past the return, so only a full set of views reaches the
    // constructor.
    missingId: {
      id = ViewIds.iv_book_icon;
      // A view found under this id but of another type fails the cast with a ClassCastException,
      // not the missing-view error.
      BookCoverView ivBookIcon = (BookCoverView) N_2.a(id, rootView);
      if (ivBookIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_book_desc;
      TextView tvBookDesc = (TextView) N_2.a(id, rootView);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_book_done_time;
      TextView tvBookDoneTime = (TextView) N_2.a(id, rootView);
      if (tvBookDoneTime == null) {
        break missingId;
      }

      id = ViewIds.tv_book_name;
      TextView tvBookName = (TextView) N_2.a(id, rootView);
      if (tvBookName == null) {
        break missingId;
      }

      id = ViewIds.tv_book_user;
      TextView tvBookUser = (TextView) N_2.a(id, rootView);
      if (tvBookUser == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = (TextView) N_2.a(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, because this cast is not guarded.
      return new ItemCalendarReadBinding((ConstraintLayout) rootView, ivBookIcon, ivIcon,
          tvBookDesc, tvBookDoneTime, tvBookName, tvBookUser, tvName, tvTime);
    }
    // id still holds the failing lookup, so a gap at tv_time, for example, puts tv_time's full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
