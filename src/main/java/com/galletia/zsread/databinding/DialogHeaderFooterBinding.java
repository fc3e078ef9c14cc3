/*
 * Gives the header and footer settings dialog typed access to its close icon, row container,
 * scroll view and title, under a FrameLayout root. The inflate overloads create the layout and
 * pass its root to bind. bind looks up the four children by id in order and either builds the
 * instance or throws, naming the resource name of the first missing id.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogHeaderFooterBinding implements RootBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llRows;

  @NonNull
  public final ScrollView scrollRows;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Called only from bind once all four views are found, so no field is ever null.
   */
  private DialogHeaderFooterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayoutCompat llRows,
      @NonNull ScrollView scrollRows, @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llRows = llRows;
    this.scrollRows = scrollRows;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters, and attaching is done by addView.
    // attachToParent true with a null parent fails with a NullPointerException.
    View root = inflater.inflate(LayoutRes.dialog_header_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderFooterBinding bind(@NonNull View rootView) {
    // Always holds the most recently attempted id, so a break leaves the failing one for the error
    // message.
    int id;
    missingId: {
      // iv_close is tried first, so if it and tv_setting_title are both missing, only iv_close is
      // reported.
      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ll_rows;
      LinearLayoutCompat llRows = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llRows == null) {
        break missingId;
      }

      id = ViewIds.scroll_rows;
      ScrollView scrollRows = (ScrollView) N_2.a(id, rootView);
      if (scrollRows == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_title;
      TextView tvSettingTitle = (TextView) N_2.a(id, rootView);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DialogHeaderFooterBinding((FrameLayout) rootView, ivClose, llRows, scrollRows,
          tvSettingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
