/*
 * Inflates LayoutRes.item_my_favorite and binds its LinearLayoutCompat root to a RecyclerView and
 * an AppCompatTextView. Both inflate overloads end in bind, which requires both children to be
 * non-null before it builds the object. Otherwise it throws with the missing child's resource
 * name.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final  class ItemMyFavoriteBinding implements VBBinding {
  private  final @NonNull LinearLayoutCompat rootView;

  public final @NonNull RecyclerView rvList;

  public final @NonNull AppCompatTextView tvDate;

  public static @NonNull ItemMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params; attaching is left to the next step so bind gets the
    // layout root itself.
    View root = inflater.inflate(LayoutRes.item_my_favorite, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ItemMyFavoriteBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvDate = tvDate;
  }

  public static @NonNull ItemMyFavoriteBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.rv_list;
      // Cast before the null check, so a non-RecyclerView under this ID fails with
      // ClassCastException.
      RecyclerView rvList = (RecyclerView) N_2.a(id, rootView);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      AppCompatTextView tvDate = (AppCompatTextView) N_2.a(id, rootView);
      if (tvDate == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new ItemMyFavoriteBinding((LinearLayoutCompat) rootView, rvList, tvDate);
    }
    // id is still the value from the failed check, for example tv_date when the list was found but
    // the date text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
