/*
 * Holds typed references to the read-guide layout's children: three AppCompatImageView icons and
 * five plain View elements under a ConstraintLayout root. The inflate overloads load
 * LayoutRes.layout_read_guide and pass the root to bind. bind checks the eight child ids in order
 * and either builds the binding or throws a NullPointerException naming the id that failed.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutReadGuideBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivOpenMenu;

  @NonNull
  public final AppCompatImageView ivOpenNext;

  @NonNull
  public final AppCompatImageView ivOpenPrev;

  /**
   * Typed as plain View, as are line2 and the three view fields below, so bind stores the result
   * of N_2.a without a cast and accepts any view class at these ids.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View viewNextPage;

  @NonNull
  public final View viewOpenMenu;

  @NonNull
  public final View viewPrevPage;

  private LayoutReadGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivOpenMenu, @NonNull AppCompatImageView ivOpenNext,
      @NonNull AppCompatImageView ivOpenPrev, @NonNull View line1, @NonNull View line2,
      @NonNull View viewNextPage, @NonNull View viewOpenMenu, @NonNull View viewPrevPage) {
    this.rootView = rootView;
    this.ivOpenMenu = ivOpenMenu;
    this.ivOpenNext = ivOpenNext;
    this.ivOpenPrev = ivOpenPrev;
    this.line1 = line1;
    this.line2 = line2;
    this.viewNextPage = viewNextPage;
    this.viewOpenMenu = viewOpenMenu;
    this.viewPrevPage = viewPrevPage;
  }

  /**
   * Returns the root as ConstraintLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the guide's own root; any attaching is
    // done by the addView call just after.
    View root = inflater.inflate(LayoutRes.layout_read_guide, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadGuideBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before every lookup, so after a break it names the child whose result was
    // null; the untyped View lookups are null-checked the same way as the typed ones.
    missingId: {
      id = ViewIds.iv_open_menu;
      AppCompatImageView ivOpenMenu = (AppCompatImageView) N_2.a(id, rootView);
      if (ivOpenMenu == null) {
        break missingId;
      }

      id = ViewIds.iv_open_next;
      AppCompatImageView ivOpenNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivOpenNext == null) {
        break missingId;
      }

      id = ViewIds.iv_open_prev;
      AppCompatImageView ivOpenPrev = (AppCompatImageView) N_2.a(id, rootView);
      if (ivOpenPrev == null) {
        break missingId;
      }

      id = ViewIds.line_1;
      View line1 = N_2.a(id, rootView);
      if (line1 == null) {
        break missingId;
      }

      id = ViewIds.line_2;
      View line2 = N_2.a(id, rootView);
      if (line2 == null) {
        break missingId;
      }

      id = ViewIds.view_next_page;
      View viewNextPage = N_2.a(id, rootView);
      if (viewNextPage == null) {
        break missingId;
      }

      id = ViewIds.view_open_menu;
      View viewOpenMenu = N_2.a(id, rootView);
      if (viewOpenMenu == null) {
        break missingId;
      }

      id = ViewIds.view_prev_page;
      View viewPrevPage = N_2.a(id, rootView);
      if (viewPrevPage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all eight children are
      // found.
      return new LayoutReadGuideBinding((ConstraintLayout) rootView, ivOpenMenu, ivOpenNext,
          ivOpenPrev, line1, line2, viewNextPage, viewOpenMenu, viewPrevPage);
    }
    // Example: if iv_open_next is missing, the break after its lookup skips the remaining six
    // checks, and this line turns ViewIds.iv_open_next into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
