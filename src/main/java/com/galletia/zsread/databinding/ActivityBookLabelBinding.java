/*
 * Builds a typed holder for the book-label screen's views: a scroll container, cover and head
 * images, text fields for names, author, description and time, and two plain divider views.
 * inflate creates the layout root, optionally attaches it to a parent, and passes it to bind. bind
 * obtains fourteen required views in order and stores them, throwing NullPointerException with the
 * resource name of the first one that is null. Unlike the LinearLayoutCompat-rooted holders
 * nearby, this one requires a ConstraintLayout as the layout root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookLabelBinding implements VBBinding {
  /**
   * Root of the layout. bind casts it to ConstraintLayout, so a layout whose top element has
   * another type fails there.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivInfoBody;

  /**
   * 封面
   */
  public final BookCoverView ivInfoBookCover;

  /**
   * Uses the rounded-image library's view type, so the layout must declare exactly that class or a
   * subclass under iv_info_head.
   */
  public final RoundedImageView ivInfoHead;

  public final LinearLayoutCompat llInfoBody;

  public final LinearLayoutCompat llInfoBook;

  public final NestedScrollView svInfoRoot;

  public final TextView tvInfoBody;

  public final TextView tvInfoBookAuthor;

  public final TextView tvInfoBookName;

  public final TextView tvInfoDesc;

  public final TextView tvInfoName;

  public final TextView tvInfoTime;

  /**
   * Declared as plain View, so any widget class under this id is accepted without a cast.
   */
  public final View vInfoBookBotLine;

  public final View vInfoBookTopLine;

  /**
   * Parameter order must match the constructor call in bind. Seven parameters are TextView and two
   * are plain View, and a swap among those would compile but misassign fields.
   */
  private ActivityBookLabelBinding(ConstraintLayout rootView, AppCompatImageView ivInfoBody,
      BookCoverView ivInfoBookCover, RoundedImageView ivInfoHead, LinearLayoutCompat llInfoBody,
      LinearLayoutCompat llInfoBook, NestedScrollView svInfoRoot, TextView tvInfoBody,
      TextView tvInfoBookAuthor, TextView tvInfoBookName, TextView tvInfoDesc, TextView tvInfoName,
      TextView tvInfoTime, View vInfoBookBotLine, View vInfoBookTopLine) {
    this.rootView = rootView;
    this.ivInfoBody = ivInfoBody;
    this.ivInfoBookCover = ivInfoBookCover;
    this.ivInfoHead = ivInfoHead;
    this.llInfoBody = llInfoBody;
    this.llInfoBook = llInfoBook;
    this.svInfoRoot = svInfoRoot;
    this.tvInfoBody = tvInfoBody;
    this.tvInfoBookAuthor = tvInfoBookAuthor;
    this.tvInfoBookName = tvInfoBookName;
    this.tvInfoDesc = tvInfoDesc;
    this.tvInfoName = tvInfoName;
    this.tvInfoTime = tvInfoTime;
    this.vInfoBookBotLine = vInfoBookBotLine;
    this.vInfoBookTopLine = vInfoBookTopLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBookLabelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBookLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, and still lets a
    // non-null parent supply layout params.
    View root = inflater.inflate(LayoutRes.activity_book_label, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBookLabelBinding bind(View rootView) {
    int id;
    // Each step assigns id first and breaks on a null result. The exception code below therefore
    // always reports the earliest missing view in this order.
    missingId: {
      id = ViewIds.iv_info_body;
      AppCompatImageView ivInfoBody = (AppCompatImageView) N_2.a(id, rootView);
      if (ivInfoBody == null) {
        break missingId;
      }

      id = ViewIds.iv_info_book_cover;
      // BookCoverView is a project widget, so the layout must use that class under
      // iv_info_book_cover for the cast to succeed.
      BookCoverView ivInfoBookCover = (BookCoverView) N_2.a(id, rootView);
      if (ivInfoBookCover == null) {
        break missingId;
      }

      id = ViewIds.iv_info_head;
      RoundedImageView ivInfoHead = (RoundedImageView) N_2.a(id, rootView);
      if (ivInfoHead == null) {
        break missingId;
      }

      id = ViewIds.ll_info_body;
      LinearLayoutCompat llInfoBody = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llInfoBody == null) {
        break missingId;
      }

      id = ViewIds.ll_info_book;
      LinearLayoutCompat llInfoBook = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llInfoBook == null) {
        break missingId;
      }

      id = ViewIds.sv_info_root;
      NestedScrollView svInfoRoot = (NestedScrollView) N_2.a(id, rootView);
      if (svInfoRoot == null) {
        break missingId;
      }

      id = ViewIds.tv_info_body;
      TextView tvInfoBody = (TextView) N_2.a(id, rootView);
      if (tvInfoBody == null) {
        break missingId;
      }

      id = ViewIds.tv_info_book_author;
      TextView tvInfoBookAuthor = (TextView) N_2.a(id, rootView);
      if (tvInfoBookAuthor == null) {
        break missingId;
      }

      id = ViewIds.tv_info_book_name;
      TextView tvInfoBookName = (TextView) N_2.a(id, rootView);
      if (tvInfoBookName == null) {
        break missingId;
      }

      id = ViewIds.tv_info_desc;
      TextView tvInfoDesc = (TextView) N_2.a(id, rootView);
      if (tvInfoDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_info_name;
      TextView tvInfoName = (TextView) N_2.a(id, rootView);
      if (tvInfoName == null) {
        break missingId;
      }

      id = ViewIds.tv_info_time;
      TextView tvInfoTime = (TextView) N_2.a(id, rootView);
      if (tvInfoTime == null) {
        break missingId;
      }

      id = ViewIds.v_info_book_bot_line;
      // No cast here: N_2.a's result is stored as View directly, so only presence is checked, not
      // widget type.
      View vInfoBookBotLine = N_2.a(id, rootView);
      if (vInfoBookBotLine == null) {
        break missingId;
      }

      id = ViewIds.v_info_book_top_line;
      View vInfoBookTopLine = N_2.a(id, rootView);
      if (vInfoBookTopLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups return non-null. The cast of rootView is the last
      // point where a wrong root type would fail.
      return new ActivityBookLabelBinding((ConstraintLayout) rootView, ivInfoBody, ivInfoBookCover,
          ivInfoHead, llInfoBody, llInfoBook, svInfoRoot, tvInfoBody, tvInfoBookAuthor,
          tvInfoBookName, tvInfoDesc, tvInfoName, tvInfoTime, vInfoBookBotLine, vInfoBookTopLine);
    }
    // For example, if the layout lacks tv_info_time, the eleven earlier lookups succeed, id holds
    // ViewIds.tv_info_time, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
