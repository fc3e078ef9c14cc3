/*
 * Binds the item_book_records layout: a CardView, a BookCoverView, a remove ImageView, a TextView
 * and a plain View under a ConstraintLayout root. inflate produces the view tree and passes it to
 * bind. bind fetches the five children in declaration order and constructs the binding only when
 * each one is non-null. Otherwise, it throws NullPointerException with the missing ID's resource
 * name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookRecordsBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvBookIcon;

  @NonNull
  public final BookCoverView ivBookIcon;

  @NonNull
  public final ImageView ivBookRemove;

  @NonNull
  public final TextView tvBookHold;

  /**
   * viewMask is held as a plain View, so a view of any type carrying view_mask satisfies it.
   */
  @NonNull
  public final View viewMask;

  private ItemBookRecordsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvBookIcon,
      @NonNull BookCoverView ivBookIcon, @NonNull ImageView ivBookRemove,
      @NonNull TextView tvBookHold, @NonNull View viewMask) {
    this.rootView = rootView;
    this.cvBookIcon = cvBookIcon;
    this.ivBookIcon = ivBookIcon;
    this.ivBookRemove = ivBookRemove;
    this.tvBookHold = tvBookHold;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to this layout's root, which
    // bind needs to cast to ConstraintLayout. Attaching happens next, if asked, and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.item_book_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookRecordsBinding bind(@NonNull View rootView) {
    int id;
    // If cv_book_icon resolves but iv_book_icon yields null, the break leaves id at iv_book_icon,
    // and that name appears in the exception.
    missingId: {
      id = ViewIds.cv_book_icon;
      CardView cvBookIcon = (CardView) N_2.a(id, rootView);
      if (cvBookIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_book_icon;
      BookCoverView ivBookIcon = (BookCoverView) N_2.a(id, rootView);
      if (ivBookIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_book_remove;
      ImageView ivBookRemove = (ImageView) N_2.a(id, rootView);
      if (ivBookRemove == null) {
        break missingId;
      }

      id = ViewIds.tv_book_hold;
      TextView tvBookHold = (TextView) N_2.a(id, rootView);
      if (tvBookHold == null) {
        break missingId;
      }

      id = ViewIds.view_mask;
      View viewMask = N_2.a(id, rootView);
      if (viewMask == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even
      // though every child was found.
      return new ItemBookRecordsBinding((ConstraintLayout) rootView, cvBookIcon, ivBookIcon,
          ivBookRemove, tvBookHold, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
