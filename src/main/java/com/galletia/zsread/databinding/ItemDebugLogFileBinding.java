/*
 * Inflates LayoutRes.item_debug_log_file and holds its LinearLayoutCompat root and five child
 * views in final fields: an image view, three text views and a plain View. inflate creates the
 * hierarchy, may add it to a parent, and then calls bind. bind checks N_2.a's result for each of
 * the five ids in turn and builds the object only when all are non-null. A null at any step ends
 * in a NullPointerException carrying that view's resource name.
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

public final class ItemDebugLogFileBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  private ItemDebugLogFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull TextView tvName, @NonNull TextView tvSize,
      @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params suited to the parent
    // while it stays detached until addView.
    View root = inflater.inflate(LayoutRes.item_debug_log_file, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugLogFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) N_2.a(id, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_size;
      TextView tvSize = (TextView) N_2.a(id, rootView);
      if (tvSize == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = (TextView) N_2.a(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // viewLine is stored as a plain View, so no cast is applied to this result.
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemDebugLogFileBinding((LinearLayoutCompat) rootView, ivArrow, tvName, tvSize,
          tvTime, viewLine);
    }
    // Reached only through a break. id is whichever of the five ids gave null first, e.g.
    // view_line if the first four were non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
