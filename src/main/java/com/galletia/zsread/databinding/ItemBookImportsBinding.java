/*
 * Binds the item_book_imports layout, which has a ConstraintLayout root and seven children: a
 * FrameLayout, three image views and three text views. inflate creates the layout and passes its
 * root to bind. bind looks up the children one by one in declaration order and casts each to its
 * field type. If all are present, it builds the binding through the private constructor. Because
 * getRoot returns ConstraintLayout, callers get the root without casting.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemBookImportsBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields share the done suffix but come from three different IDs: fl_imports_done,
   * iv_imports_done and tv_imports_done.
   */
  @NonNull
  public final FrameLayout flImportsDone;

  @NonNull
  public final AppCompatImageView ivImportsDone;

  @NonNull
  public final AppCompatImageView ivImportsIcon;

  @NonNull
  public final AppCompatImageView ivImportsNext;

  @NonNull
  public final TextView tvImportsDesc;

  @NonNull
  public final TextView tvImportsDone;

  @NonNull
  public final TextView tvImportsName;

  private ItemBookImportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flImportsDone, @NonNull AppCompatImageView ivImportsDone,
      @NonNull AppCompatImageView ivImportsIcon, @NonNull AppCompatImageView ivImportsNext,
      @NonNull TextView tvImportsDesc, @NonNull TextView tvImportsDone,
      @NonNull TextView tvImportsName) {
    this.rootView = rootView;
    this.flImportsDone = flImportsDone;
    this.ivImportsDone = ivImportsDone;
    this.ivImportsIcon = ivImportsIcon;
    this.ivImportsNext = ivImportsNext;
    this.tvImportsDesc = tvImportsDesc;
    this.tvImportsDone = tvImportsDone;
    this.tvImportsName = tvImportsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookImportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookImportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout params
    // while inflate still returns the root itself. addView then attaches it only on request and
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes.item_book_imports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookImportsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup ends the block with id left at that lookup. For example, if
    // fl_imports_done and iv_imports_done resolve but iv_imports_icon does not, the exception
    // names iv_imports_icon and the later four are never tried.
    missingId: {
      id = ViewIds.fl_imports_done;
      FrameLayout flImportsDone = (FrameLayout) N_2.a(id, rootView);
      if (flImportsDone == null) {
        break missingId;
      }

      id = ViewIds.iv_imports_done;
      AppCompatImageView ivImportsDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivImportsDone == null) {
        break missingId;
      }

      id = ViewIds.iv_imports_icon;
      AppCompatImageView ivImportsIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivImportsIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_imports_next;
      AppCompatImageView ivImportsNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivImportsNext == null) {
        break missingId;
      }

      id = ViewIds.tv_imports_desc;
      TextView tvImportsDesc = (TextView) N_2.a(id, rootView);
      if (tvImportsDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_imports_done;
      TextView tvImportsDone = (TextView) N_2.a(id, rootView);
      if (tvImportsDone == null) {
        break missingId;
      }

      id = ViewIds.tv_imports_name;
      TextView tvImportsName = (TextView) N_2.a(id, rootView);
      if (tvImportsName == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups were non-null, which is what backs the
      // @NonNull fields.
      return new ItemBookImportsBinding((ConstraintLayout) rootView, flImportsDone, ivImportsDone,
          ivImportsIcon, ivImportsNext, tvImportsDesc, tvImportsDone, tvImportsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
