/*
 * Binds the item_book_home layout, which exposes one BookCoverView beneath a LinearLayoutCompat
 * root. inflate hands the new tree to bind, and bind returns an instance only after the iv_book
 * lookup succeeds.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookHomeBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BookCoverView ivBook;

  private ItemBookHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BookCoverView ivBook) {
    this.rootView = rootView;
    this.ivBook = ivBook;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_book_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookHomeBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, a null from the iv_book lookup is the sole path to the
    // exception, and its message always names iv_book.
    missingId: {
      id = ViewIds.iv_book;
      BookCoverView ivBook = (BookCoverView) N_2.a(id, rootView);
      if (ivBook == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat, or this cast throws.
      return new ItemBookHomeBinding((LinearLayoutCompat) rootView, ivBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
