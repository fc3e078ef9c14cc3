/*
 * Gives typed access to the views of the item_imports_sort layout: a LinearLayoutCompat root, two
 * AppCompatImageViews and a TextView. Both inflate overloads end in bind. bind fetches each child
 * by its ViewIds constant through N_2.a and builds the binding only when every result is non-null.
 * Otherwise it throws a NullPointerException naming the first missing ID. The one-argument inflate
 * uses no parent and never attaches, so the caller must place the returned root in a hierarchy
 * itself.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemImportsSortBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivSortDone;

  @NonNull
  public final AppCompatImageView ivSortIcon;

  @NonNull
  public final TextView tvSortName;

  private ItemImportsSortBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivSortDone, @NonNull AppCompatImageView ivSortIcon,
      @NonNull TextView tvSortName) {
    this.rootView = rootView;
    this.ivSortDone = ivSortDone;
    this.ivSortIcon = ivSortIcon;
    this.tvSortName = tvSortName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportsSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root's layout attributes can be resolved against
    // it, but attachment is always false here; the root is added in the next step only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.item_imports_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportsSortBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each step sets id before fetching, so a break out of this labeled block leaves id naming
    // exactly the view that came back null. For example, if iv_sort_icon is missing, the
    // tv_sort_name step never runs and the message reports iv_sort_icon.
    missingId: {
      id = ViewIds.iv_sort_done;
      AppCompatImageView ivSortDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivSortDone == null) {
        break missingId;
      }

      id = ViewIds.iv_sort_icon;
      AppCompatImageView ivSortIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivSortIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_sort_name;
      TextView tvSortName = (TextView) N_2.a(id, rootView);
      if (tvSortName == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast; any other root class fails with
      // ClassCastException rather than the missing-ID message.
      return new ItemImportsSortBinding((LinearLayoutCompat) rootView, ivSortDone, ivSortIcon,
          tvSortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
