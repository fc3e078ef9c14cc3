/*
 * Binds the item_book_notebook layout, exposing nine children of a LinearLayoutCompat root: two
 * ConstraintLayout containers, two image views, four text views and a plain View. Either inflate
 * overload inflates the layout and hands the root to bind. bind resolves each child in a fixed
 * order and calls the private constructor only when all nine are present. Callers read the public
 * final fields directly, and getRoot gives the outer layout.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookNotebookBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSelect;

  /**
   * llContent is typed ConstraintLayout despite its ll prefix, matching the cast in bind.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final View viewLine;

  private ItemBookNotebookBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clBody, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivSelect, @NonNull ConstraintLayout llContent,
      @NonNull TextView tvDesc, @NonNull TextView tvHint, @NonNull TextView tvName,
      @NonNull TextView tvSpace, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clBody = clBody;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.llContent = llContent;
    this.tvDesc = tvDesc;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvSpace = tvSpace;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attach, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root for bind. The parent only
    // provides layout params, and addView attaches the root when requested.
    View root = inflater.inflate(LayoutRes.item_book_notebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookNotebookBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A missing tv_hint after five successful lookups, for
    // instance, leaves id at tv_hint and skips tv_name, tv_space and view_line.
    missingId: {
      id = ViewIds.cl_body;
      ConstraintLayout clBody = (ConstraintLayout) N_2.a(id, rootView);
      if (clBody == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      AppCompatImageView ivSelect = (AppCompatImageView) N_2.a(id, rootView);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.ll_content;
      ConstraintLayout llContent = (ConstraintLayout) N_2.a(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = (TextView) N_2.a(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_hint;
      TextView tvHint = (TextView) N_2.a(id, rootView);
      if (tvHint == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_space;
      TextView tvSpace = (TextView) N_2.a(id, rootView);
      if (tvSpace == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // No cast is applied here: the lookup result is assigned to View directly, so a view of any
      // type with view_line passes.
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. clBody and llContent share a
      // type, as do the four TextViews, so a swap would still compile.
      return new ItemBookNotebookBinding((LinearLayoutCompat) rootView, clBody, ivIcon, ivSelect,
          llContent, tvDesc, tvHint, tvName, tvSpace, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
