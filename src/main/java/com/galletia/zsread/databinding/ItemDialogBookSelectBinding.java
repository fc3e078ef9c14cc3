/*
 * Inflates LayoutRes.item_dialog_book_select and holds its LinearLayoutCompat root with ivDone and
 * tvName in final fields. Both inflate overloads pass the new root to bind, which checks N_2.a's
 * result for iv_done and then for tv_name. The private constructor runs only when both are
 * non-null; otherwise a NullPointerException names the id that failed.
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

public final class ItemDialogBookSelectBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final TextView tvName;

  /**
   * The fields are final and set once here, so an instance always refers to the views it was bound
   * with.
   */
  private ItemDialogBookSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivDone, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBookSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBookSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_dialog_book_select, parent, false);
    // Attaching here rather than in the inflate call keeps the inflate result the layout root that
    // is passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBookSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_done;
      AppCompatImageView ivDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivDone == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDialogBookSelectBinding((LinearLayoutCompat) rootView, ivDone, tvName);
    }
    // id is either iv_done or tv_name, depending on which check broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
