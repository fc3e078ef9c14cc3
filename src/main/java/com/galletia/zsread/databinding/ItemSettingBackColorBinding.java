/*
 * Inflates LayoutRes.item_setting_back_color and binds its LinearLayoutCompat root to seven
 * children. These include a ColorShowView, a SuperCircleImageView, two AppCompatImageViews, a
 * Space and two TextViews. Both inflate overloads end in bind. bind requires every child to be
 * non-null in field order before calling the private constructor, so a returned binding has no
 * null fields.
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
import com.galletia.zsread.widget.ColorShowView;
import com.galletia.zsread.widget.SuperCircleImageView;

public final  class ItemSettingBackColorBinding implements VBBinding {
  /**
   * Private and reachable only through getRoot, which keeps the LinearLayoutCompat type.
   */
  private  final @NonNull LinearLayoutCompat rootView;

  public final @NonNull ColorShowView csvBackColor;

  public final @NonNull SuperCircleImageView ivBackBacks;

  public final @NonNull AppCompatImageView ivBackCustom;

  public final @NonNull AppCompatImageView ivBackNight;

  public final @NonNull Space spaceBack;

  public final @NonNull TextView tvBackLabel;

  public final @NonNull TextView tvBackMore;

  public static @NonNull ItemSettingBackColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemSettingBackColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is handled below so bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(LayoutRes.item_setting_back_color, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ItemSettingBackColorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ColorShowView csvBackColor, @NonNull SuperCircleImageView ivBackBacks,
      @NonNull AppCompatImageView ivBackCustom, @NonNull AppCompatImageView ivBackNight,
      @NonNull Space spaceBack, @NonNull TextView tvBackLabel, @NonNull TextView tvBackMore) {
    this.rootView = rootView;
    this.csvBackColor = csvBackColor;
    this.ivBackBacks = ivBackBacks;
    this.ivBackCustom = ivBackCustom;
    this.ivBackNight = ivBackNight;
    this.spaceBack = spaceBack;
    this.tvBackLabel = tvBackLabel;
    this.tvBackMore = tvBackMore;
  }

  /**
   * Each ID is stored in id before its check, so the value left after a break is the first missing
   * child. If csv_back_color is absent, the six later children are never examined.
   */
  public static @NonNull ItemSettingBackColorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.csv_back_color;
      ColorShowView csvBackColor = (ColorShowView) N_2.a(id, rootView);
      if (csvBackColor == null) {
        break missingId;
      }

      id = ViewIds.iv_back_backs;
      // The cast precedes the null test; a plain image view under this ID throws
      // ClassCastException rather than the missing-view error.
      SuperCircleImageView ivBackBacks = (SuperCircleImageView) N_2.a(id, rootView);
      if (ivBackBacks == null) {
        break missingId;
      }

      id = ViewIds.iv_back_custom;
      AppCompatImageView ivBackCustom = (AppCompatImageView) N_2.a(id, rootView);
      if (ivBackCustom == null) {
        break missingId;
      }

      id = ViewIds.iv_back_night;
      AppCompatImageView ivBackNight = (AppCompatImageView) N_2.a(id, rootView);
      if (ivBackNight == null) {
        break missingId;
      }

      id = ViewIds.space_back;
      // Even a Space must be present, since a null here aborts binding like any other child.
      Space spaceBack = (Space) N_2.a(id, rootView);
      if (spaceBack == null) {
        break missingId;
      }

      id = ViewIds.tv_back_label;
      TextView tvBackLabel = (TextView) N_2.a(id, rootView);
      if (tvBackLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_back_more;
      TextView tvBackMore = (TextView) N_2.a(id, rootView);
      if (tvBackMore == null) {
        break missingId;
      }

      // Reached only after all seven checks pass. A root that is not a LinearLayoutCompat throws
      // ClassCastException.
      return new ItemSettingBackColorBinding((LinearLayoutCompat) rootView, csvBackColor,
          ivBackBacks, ivBackCustom, ivBackNight, spaceBack, tvBackLabel, tvBackMore);
    }
    // getResourceName renders the leftover id as "package:id/name", for example ending in
    // ":id/tv_back_more" when only that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
