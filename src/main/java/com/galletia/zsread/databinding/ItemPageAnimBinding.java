/*
 * Inflates LayoutRes.item_page_anim and binds its root, typed as the framework LinearLayout, to an
 * AppCompatImageView and a TextView. Both inflate overloads route through bind. bind builds the
 * object only when both children are non-null and otherwise throws naming the first one missing.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final  class ItemPageAnimBinding implements VBBinding {
  private  final @NonNull LinearLayout rootView;

  public final @NonNull AppCompatImageView ivPageDone;

  public final @NonNull TextView tvPageDesc;

  public static @NonNull ItemPageAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPageAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes its layout params without attaching, so bind sees the
    // inflated root.
    View root = inflater.inflate(LayoutRes.item_page_anim, parent, false);
    // When true, a null parent causes NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  private ItemPageAnimBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPageDone, @NonNull TextView tvPageDesc) {
    this.rootView = rootView;
    this.ivPageDone = ivPageDone;
    this.tvPageDesc = tvPageDesc;
  }

  public static @NonNull ItemPageAnimBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_page_done;
      // A view of another class under this ID throws ClassCastException before the null test is
      // reached.
      AppCompatImageView ivPageDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivPageDone == null) {
        break missingId;
      }

      id = ViewIds.tv_page_desc;
      TextView tvPageDesc = (TextView) N_2.a(id, rootView);
      if (tvPageDesc == null) {
        break missingId;
      }

      // The root must be an android.widget.LinearLayout, not the compat variant used by sibling
      // bindings; any other root throws ClassCastException.
      return new ItemPageAnimBinding((LinearLayout) rootView, ivPageDone, tvPageDesc);
    }
    // id holds the ID whose result was null, and getResourceName renders it as "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
