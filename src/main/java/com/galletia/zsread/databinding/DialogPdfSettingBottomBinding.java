/*
 * Binds the bottom settings panel of the PDF reader to typed fields. An inflate overload or a
 * direct call to bind supplies the tree. bind then checks eight required children one after
 * another and stops at the first null lookup. Nothing is created or attached beyond what inflate
 * does, and the binding only stores references that callers read through the public fields and
 * getRoot.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.seeker.ReadSeekBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogPdfSettingBottomBinding implements VBBinding {

  /**
   * Held as LinearLayoutCompat because bind casts the root to that type. A layout whose root is
   * any other class fails with ClassCastException.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivReadFontSize;

  public final ReadSeekBar sbReadEyeMode;

  public final TextView tvPdfAnimScroll;

  public final TextView tvPdfAnimSlide;

  public final TextView tvReadFontSize;

  public final TextView tvSettingMoreOption;

  public final TextView tvSettingPageLabel;

  public final TextView tvSettingTitleLight;

  private DialogPdfSettingBottomBinding(LinearLayoutCompat rootView,
      AppCompatImageView ivReadFontSize, ReadSeekBar sbReadEyeMode,
      TextView tvPdfAnimScroll, TextView tvPdfAnimSlide,
      TextView tvReadFontSize, TextView tvSettingMoreOption,
      TextView tvSettingPageLabel, TextView tvSettingTitleLight) {
    this.rootView = rootView;
    this.ivReadFontSize = ivReadFontSize;
    this.sbReadEyeMode = sbReadEyeMode;
    this.tvPdfAnimScroll = tvPdfAnimScroll;
    this.tvPdfAnimSlide = tvPdfAnimSlide;
    this.tvReadFontSize = tvReadFontSize;
    this.tvSettingMoreOption = tvSettingMoreOption;
    this.tvSettingPageLabel = tvSettingPageLabel;
    this.tvSettingTitleLight = tvSettingTitleLight;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DialogPdfSettingBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPdfSettingBottomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to parent after inflating. A null parent in that
    // case ends in NullPointerException.
    View root = inflater.inflate(LayoutRes.dialog_pdf_setting_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPdfSettingBottomBinding bind(View rootView) {
    int id;
    // The ids are tried in a fixed sequence. If, say, both the seek bar and a later text view are
    // absent, only the seek bar's id is reported, because the block is left at the first failure.
    missingId: {
      id = ViewIds.iv_read_font_size;
      AppCompatImageView ivReadFontSize = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadFontSize == null) {
        break missingId;
      }

      id = ViewIds.sb_read_eye_mode;
      // The cast assumes the layout declares this custom seek bar class. A plain SeekBar under
      // this id gives ClassCastException, not the missing-view message.
      ReadSeekBar sbReadEyeMode = (ReadSeekBar) N_2.a(id, rootView);
      if (sbReadEyeMode == null) {
        break missingId;
      }

      id = ViewIds.tv_pdf_anim_scroll;
      TextView tvPdfAnimScroll = (TextView) N_2.a(id, rootView);
      if (tvPdfAnimScroll == null) {
        break missingId;
      }

      id = ViewIds.tv_pdf_anim_slide;
      TextView tvPdfAnimSlide = (TextView) N_2.a(id, rootView);
      if (tvPdfAnimSlide == null) {
        break missingId;
      }

      id = ViewIds.tv_read_font_size;
      TextView tvReadFontSize = (TextView) N_2.a(id, rootView);
      if (tvReadFontSize == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_more_option;
      TextView tvSettingMoreOption = (TextView) N_2.a(id, rootView);
      if (tvSettingMoreOption == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_page_label;
      TextView tvSettingPageLabel = (TextView) N_2.a(id, rootView);
      if (tvSettingPageLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_title_light;
      TextView tvSettingTitleLight = (TextView) N_2.a(id, rootView);
      if (tvSettingTitleLight == null) {
        break missingId;
      }

      // The root is cast only after all eight children have been found, so a wrong root type shows
      // up only once every child is present.
      return new DialogPdfSettingBottomBinding((LinearLayoutCompat) rootView, ivReadFontSize,
          sbReadEyeMode, tvPdfAnimScroll, tvPdfAnimSlide, tvReadFontSize, tvSettingMoreOption,
          tvSettingPageLabel, tvSettingTitleLight);
    }
    // Reached only through a break, with id set to the failing lookup. The exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
