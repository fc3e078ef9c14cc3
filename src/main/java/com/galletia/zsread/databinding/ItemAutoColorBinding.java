/*
 * Inflates or wraps the item_auto_color layout and keeps typed references to its FrameLayout root,
 * a ColorShowView, an AppCompatImageView and a TextView. bind resolves csv_more_color,
 * iv_more_done and tv_more_none in order and returns a binding only when all three are present.
 * The first null result is reported through a NullPointerException naming that id.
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

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ColorShowView;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ItemAutoColorBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorShowView csvMoreColor;

  @NonNull
  public final AppCompatImageView ivMoreDone;

  @NonNull
  public final TextView tvMoreNone;

  private ItemAutoColorBinding(@NonNull FrameLayout rootView,
      @NonNull ColorShowView csvMoreColor, @NonNull AppCompatImageView ivMoreDone,
      @NonNull TextView tvMoreNone) {
    this.rootView = rootView;
    this.csvMoreColor = csvMoreColor;
    this.ivMoreDone = ivMoreDone;
    this.tvMoreNone = tvMoreNone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then attaches by hand only when asked; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(LayoutRes.item_auto_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoColorBinding bind(@NonNull View rootView) {
    int id;
    // The three checks share one labeled block, so a single error path serves them all.
    missingId: {
      id = ViewIds.csv_more_color;
      ColorShowView csvMoreColor = (ColorShowView) N_2.a(id, rootView);
      if (csvMoreColor == null) {
        break missingId;
      }

      id = ViewIds.iv_more_done;
      AppCompatImageView ivMoreDone = (AppCompatImageView) N_2.a(id, rootView);
      if (ivMoreDone == null) {
        break missingId;
      }

      id = ViewIds.tv_more_none;
      TextView tvMoreNone = (TextView) N_2.a(id, rootView);
      if (tvMoreNone == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other class throws ClassCastException.
      return new ItemAutoColorBinding((FrameLayout) rootView, csvMoreColor, ivMoreDone, tvMoreNone);
    }
    // id still holds the failing value here, for example ViewIds.iv_more_done when the image view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
