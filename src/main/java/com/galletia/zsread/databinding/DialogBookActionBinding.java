/*
 * Inflates LayoutRes.dialog_book_action and binds its LinearLayoutCompat root to a BookCoverView,
 * a RecyclerView, three TextViews and a plain View. Both inflate overloads end in bind. bind
 * checks the six children in declaration order and throws on the first null, so a returned binding
 * never holds a null field.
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
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBookActionBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  /**
   * BookCoverView is the app's own widget class; the lookup below casts to it, so the view with
   * this id must be that class or a subclass.
   */
  public final BookCoverView ivBookCover;

  public final RecyclerView rvActions;

  public final TextView tvBookAuthor;

  public final TextView tvBookDetails;

  public final TextView tvBookName;

  /**
   * Held as a plain View, so any view class with the id view_down_line satisfies the lookup.
   */
  public final View viewDownLine;

  public static DialogBookActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching,
    // when requested, happens through addView and requires a non-null parent.
    final View root = inflater.inflate(LayoutRes.dialog_book_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private DialogBookActionBinding(LinearLayoutCompat rootView, BookCoverView ivBookCover,
      RecyclerView rvActions, TextView tvBookAuthor, TextView tvBookDetails, TextView tvBookName,
      View viewDownLine) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.rvActions = rvActions;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDetails = tvBookDetails;
    this.tvBookName = tvBookName;
    this.viewDownLine = viewDownLine;
  }

  public static DialogBookActionBinding bind(View view) {
    int id;
    // Leaving this block by break always means the lookup for the current id returned null;
    // falling through it is impossible because it ends in a return.
    missingId: {
      id = ViewIds.iv_book_cover;
      BookCoverView ivBookCover = (BookCoverView) N_2.a(id, view);
      if (ivBookCover == null) {
        break missingId;
      }

      id = ViewIds.rv_actions;
      RecyclerView rvActions = (RecyclerView) N_2.a(id, view);
      if (rvActions == null) {
        break missingId;
      }

      id = ViewIds.tv_book_author;
      TextView tvBookAuthor = (TextView) N_2.a(id, view);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = ViewIds.tv_book_details;
      TextView tvBookDetails = (TextView) N_2.a(id, view);
      if (tvBookDetails == null) {
        break missingId;
      }

      id = ViewIds.tv_book_name;
      TextView tvBookName = (TextView) N_2.a(id, view);
      if (tvBookName == null) {
        break missingId;
      }

      id = ViewIds.view_down_line;
      // No cast here, so unlike the other five lookups this one cannot throw ClassCastException.
      View viewDownLine = N_2.a(id, view);
      if (viewDownLine == null) {
        break missingId;
      }

      return new DialogBookActionBinding((LinearLayoutCompat) view, ivBookCover, rvActions,
          tvBookAuthor, tvBookDetails, tvBookName, viewDownLine);
    }
    String missingId = view.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, e.g. the
    // name of view_down_line if only that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
