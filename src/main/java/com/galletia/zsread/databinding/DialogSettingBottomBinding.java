/*
 * Holds typed references to the views of the dialog_setting_bottom layout, whose root must be a
 * LinearLayoutCompat. Both inflate overloads end in bind, which resolves twelve child ids in a
 * fixed order. For the three containers layout_back, layout_font and layout_more, bind stores
 * their own binding types instead of the views. On the first id whose lookup yields null it throws
 * a NullPointerException naming that id, so a binding either holds all twelve references or is
 * never created.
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
import com.galletia.zsread.widget.NumOptionView;
import com.galletia.zsread.widget.seeker.ReadSeekBar;

/**
 * 底部设置栏：用于调色、字体、更多设置等
 */
public final class DialogSettingBottomBinding implements VBBinding {
  /**
   * Kept private; callers reach it only through getRoot, which overrides the VBBinding method.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivReadEyeMode;

  @NonNull
  public final AppCompatImageView ivReadFontSize;

  /**
   * Holds a nested binding rather than a View: bind passes the layout_back container to
   * LayoutSettingBackColorBinding.bind, so its children are reached as that binding's fields.
   */
  @NonNull
  public final LayoutSettingBackColorBinding layoutBack;

  @NonNull
  public final LayoutSettingFontStyleBinding layoutFont;

  @NonNull
  public final LayoutSettingBottomMoreBinding layoutMore;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final NumOptionView numFontSize;

  @NonNull
  public final ReadSeekBar sbReadEyeMode;

  @NonNull
  public final TextView tvReadEyeMode;

  @NonNull
  public final TextView tvReadFontSize;

  @NonNull
  public final TextView tvSettingTitleFontSize;

  @NonNull
  public final TextView tvSettingTitleLight;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling here.
   */
  private DialogSettingBottomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivReadEyeMode, @NonNull AppCompatImageView ivReadFontSize,
      @NonNull LayoutSettingBackColorBinding layoutBack,
      @NonNull LayoutSettingFontStyleBinding layoutFont,
      @NonNull LayoutSettingBottomMoreBinding layoutMore, @NonNull View lineBottom,
      @NonNull NumOptionView numFontSize, @NonNull ReadSeekBar sbReadEyeMode,
      @NonNull TextView tvReadEyeMode, @NonNull TextView tvReadFontSize,
      @NonNull TextView tvSettingTitleFontSize, @NonNull TextView tvSettingTitleLight) {
    this.rootView = rootView;
    this.ivReadEyeMode = ivReadEyeMode;
    this.ivReadFontSize = ivReadFontSize;
    this.layoutBack = layoutBack;
    this.layoutFont = layoutFont;
    this.layoutMore = layoutMore;
    this.lineBottom = lineBottom;
    this.numFontSize = numFontSize;
    this.sbReadEyeMode = sbReadEyeMode;
    this.tvReadEyeMode = tvReadEyeMode;
    this.tvReadFontSize = tvReadFontSize;
    this.tvSettingTitleFontSize = tvSettingTitleFontSize;
    this.tvSettingTitleLight = tvSettingTitleLight;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent the inflater cannot apply the
   * root's XML layout params.
   */
  @NonNull
  public static DialogSettingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach stays
    // false so the returned View is the layout root and not the parent. Attaching is left to
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.dialog_setting_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_read_eye_mode;
      AppCompatImageView ivReadEyeMode = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadEyeMode == null) {
        break missingId;
      }

      id = ViewIds.iv_read_font_size;
      AppCompatImageView ivReadFontSize = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadFontSize == null) {
        break missingId;
      }

      id = ViewIds.layout_back;
      View layoutBack = N_2.a(id, rootView);
      if (layoutBack == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so a missing child inside
      // layout_back fails in that binding before any later id in this method is checked.
      LayoutSettingBackColorBinding binding_layoutBack = LayoutSettingBackColorBinding.bind(layoutBack);

      id = ViewIds.layout_font;
      View layoutFont = N_2.a(id, rootView);
      if (layoutFont == null) {
        break missingId;
      }
      LayoutSettingFontStyleBinding binding_layoutFont = LayoutSettingFontStyleBinding.bind(layoutFont);

      id = ViewIds.layout_more;
      View layoutMore = N_2.a(id, rootView);
      if (layoutMore == null) {
        break missingId;
      }
      LayoutSettingBottomMoreBinding binding_layoutMore = LayoutSettingBottomMoreBinding.bind(layoutMore);

      id = ViewIds.line_bottom;
      View lineBottom = N_2.a(id, rootView);
      if (lineBottom == null) {
        break missingId;
      }

      id = ViewIds.num_font_size;
      NumOptionView numFontSize = (NumOptionView) N_2.a(id, rootView);
      if (numFontSize == null) {
        break missingId;
      }

      id = ViewIds.sb_read_eye_mode;
      ReadSeekBar sbReadEyeMode = (ReadSeekBar) N_2.a(id, rootView);
      if (sbReadEyeMode == null) {
        break missingId;
      }

      id = ViewIds.tv_read_eye_mode;
      TextView tvReadEyeMode = (TextView) N_2.a(id, rootView);
      if (tvReadEyeMode == null) {
        break missingId;
      }

      id = ViewIds.tv_read_font_size;
      TextView tvReadFontSize = (TextView) N_2.a(id, rootView);
      if (tvReadFontSize == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_title_font_size;
      TextView tvSettingTitleFontSize = (TextView) N_2.a(id, rootView);
      if (tvSettingTitleFontSize == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_title_light;
      TextView tvSettingTitleLight = (TextView) N_2.a(id, rootView);
      if (tvSettingTitleLight == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast requires the layout's root
      // to be a LinearLayoutCompat; any other root gives a ClassCastException instead of the
      // missing-id error.
      return new DialogSettingBottomBinding((LinearLayoutCompat) rootView, ivReadEyeMode,
          ivReadFontSize, binding_layoutBack, binding_layoutFont, binding_layoutMore, lineBottom,
          numFontSize, sbReadEyeMode, tvReadEyeMode, tvReadFontSize, tvSettingTitleFontSize,
          tvSettingTitleLight);
    }
    // getResourceName returns the package:type/entry form, so a missing line_bottom gives a
    // message ending in ":id/line_bottom". An id unknown to the resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
