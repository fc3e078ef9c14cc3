/*
 * Wraps the item_book_group_view layout, whose LinearLayoutCompat root holds a
 * BookProgressCoverStackView, a nested LinearLayoutCompat and three text views for counts and
 * name. Creation flows from inflate to bind to the private constructor, and bind can also be used
 * alone on a view tree inflated elsewhere. It checks five child IDs in the order cover_stack,
 * ll_group, tv_count, tv_group_count, tv_group_name and stops at the first missing one.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookProgressCoverStackView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookGroupViewBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BookProgressCoverStackView coverStack;

  /**
   * llGroup comes from the ll_group lookup, not from the root, though both share the
   * LinearLayoutCompat type.
   */
  @NonNull
  public final LinearLayoutCompat llGroup;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGroupCount;

  @NonNull
  public final TextView tvGroupName;

  private ItemBookGroupViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BookProgressCoverStackView coverStack, @NonNull LinearLayoutCompat llGroup,
      @NonNull TextView tvCount, @NonNull TextView tvGroupCount, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.coverStack = coverStack;
    this.llGroup = llGroup;
    this.tvCount = tvCount;
    this.tvGroupCount = tvGroupCount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below through addView, so
    // bind gets this layout's root rather than the parent.
    View root = inflater.inflate(LayoutRes.item_book_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookGroupViewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the ID whose lookup returned null. If, say, the first four succeed and
    // tv_group_name is absent, the message names tv_group_name and no binding is built.
    missingId: {
      id = ViewIds.cover_stack;
      BookProgressCoverStackView coverStack = (BookProgressCoverStackView) N_2.a(id, rootView);
      if (coverStack == null) {
        break missingId;
      }

      id = ViewIds.ll_group;
      LinearLayoutCompat llGroup = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llGroup == null) {
        break missingId;
      }

      id = ViewIds.tv_count;
      TextView tvCount = (TextView) N_2.a(id, rootView);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tv_group_count;
      TextView tvGroupCount = (TextView) N_2.a(id, rootView);
      if (tvGroupCount == null) {
        break missingId;
      }

      id = ViewIds.tv_group_name;
      TextView tvGroupName = (TextView) N_2.a(id, rootView);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ItemBookGroupViewBinding((LinearLayoutCompat) rootView, coverStack, llGroup,
          tvCount, tvGroupCount, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
