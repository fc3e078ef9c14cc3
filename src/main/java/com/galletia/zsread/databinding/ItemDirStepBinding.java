/*
 * Inflates LayoutRes.item_dir_step and holds its LinearLayoutCompat root, an image view, two Space
 * views and a text view in final fields. inflate builds the hierarchy, may add it to a parent, and
 * then calls bind. bind checks N_2.a's results for iv_step_next, space_left, space_right and
 * tv_step_next, in that order. Construction happens only when all four are non-null; otherwise the
 * first null id is reported in a NullPointerException.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemDirStepBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivStepNext;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView tvStepNext;

  private ItemDirStepBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivStepNext, @NonNull Space spaceLeft,
      @NonNull Space spaceRight, @NonNull TextView tvStepNext) {
    this.rootView = rootView;
    this.ivStepNext = ivStepNext;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvStepNext = tvStepNext;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_dir_step, parent, false);
    // With attachToParent true the parent must be non-null; addView adds the root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_step_next;
      AppCompatImageView ivStepNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivStepNext == null) {
        break missingId;
      }

      id = ViewIds.space_left;
      // The result is cast to android.widget.Space, so a view of another class under this id fails
      // with a ClassCastException rather than the missing-view error.
      Space spaceLeft = (Space) N_2.a(id, rootView);
      if (spaceLeft == null) {
        break missingId;
      }

      id = ViewIds.space_right;
      Space spaceRight = (Space) N_2.a(id, rootView);
      if (spaceRight == null) {
        break missingId;
      }

      id = ViewIds.tv_step_next;
      TextView tvStepNext = (TextView) N_2.a(id, rootView);
      if (tvStepNext == null) {
        break missingId;
      }

      // The root itself is never null-checked, only cast.
      return new ItemDirStepBinding((LinearLayoutCompat) rootView, ivStepNext, spaceLeft,
          spaceRight, tvStepNext);
    }
    // Reached only by a break, so id names the first check that failed, e.g. space_right when
    // iv_step_next and space_left passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
