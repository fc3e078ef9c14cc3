/*
 * Gives the font selection bottom sheet typed, non-null access to its root and twelve child views.
 * Both inflate overloads end in bind, and bind can also take a root that is already inflated. bind
 * looks up the children by id in a fixed order and builds the instance only when every lookup
 * returns non-null. Otherwise it throws, naming the first id that failed. The root stays private
 * and is returned by getRoot.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogFontSelectBottomBinding implements RootBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flFontCustom;

  @NonNull
  public final AppCompatImageView ivEmptyHint;

  @NonNull
  public final AppCompatImageView ivFontHelp;

  @NonNull
  public final AppCompatImageView ivReadDown;

  @NonNull
  public final LinearLayoutCompat llFontEmpty;

  @NonNull
  public final RecyclerView rvFontCustom;

  @NonNull
  public final RecyclerView rvFontLibrary;

  @NonNull
  public final TextView tvEmptyHint;

  /**
   * Typed as a LinearLayoutCompat despite its tv prefix, because bind casts the view found under
   * tv_font_helper to that type. Changing the layout element's type means changing this field and
   * that cast together.
   */
  @NonNull
  public final LinearLayoutCompat tvFontHelper;

  @NonNull
  public final TextView tvFontImport;

  @NonNull
  public final TextView tvTabCustom;

  @NonNull
  public final TextView tvTabLibrary;

  /**
   * Only bind calls this, and only after all twelve lookups returned non-null, so every field
   * holds a real view for the life of the instance.
   */
  private DialogFontSelectBottomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flFontCustom, @NonNull AppCompatImageView ivEmptyHint,
      @NonNull AppCompatImageView ivFontHelp, @NonNull AppCompatImageView ivReadDown,
      @NonNull LinearLayoutCompat llFontEmpty, @NonNull RecyclerView rvFontCustom,
      @NonNull RecyclerView rvFontLibrary, @NonNull TextView tvEmptyHint,
      @NonNull LinearLayoutCompat tvFontHelper, @NonNull TextView tvFontImport,
      @NonNull TextView tvTabCustom, @NonNull TextView tvTabLibrary) {
    this.rootView = rootView;
    this.flFontCustom = flFontCustom;
    this.ivEmptyHint = ivEmptyHint;
    this.ivFontHelp = ivFontHelp;
    this.ivReadDown = ivReadDown;
    this.llFontEmpty = llFontEmpty;
    this.rvFontCustom = rvFontCustom;
    this.rvFontLibrary = rvFontLibrary;
    this.tvEmptyHint = tvEmptyHint;
    this.tvFontHelper = tvFontHelper;
    this.tvFontImport = tvFontImport;
    this.tvTabCustom = tvTabCustom;
    this.tvTabLibrary = tvTabLibrary;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSelectBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSelectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent,
    // while attaching is left to the explicit addView below. With attachToParent true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes.dialog_font_select_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSelectBottomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the message below reports.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null result. If fl_font_custom is found
      // but iv_empty_hint and tv_tab_library are both absent, the exception names only
      // iv_empty_hint.
      id = ViewIds.fl_font_custom;
      FrameLayout flFontCustom = (FrameLayout) N_2.a(id, rootView);
      if (flFontCustom == null) {
        break missingId;
      }

      id = ViewIds.iv_empty_hint;
      AppCompatImageView ivEmptyHint = (AppCompatImageView) N_2.a(id, rootView);
      if (ivEmptyHint == null) {
        break missingId;
      }

      id = ViewIds.iv_font_help;
      AppCompatImageView ivFontHelp = (AppCompatImageView) N_2.a(id, rootView);
      if (ivFontHelp == null) {
        break missingId;
      }

      id = ViewIds.iv_read_down;
      AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadDown == null) {
        break missingId;
      }

      id = ViewIds.ll_font_empty;
      LinearLayoutCompat llFontEmpty = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llFontEmpty == null) {
        break missingId;
      }

      id = ViewIds.rv_font_custom;
      RecyclerView rvFontCustom = (RecyclerView) N_2.a(id, rootView);
      if (rvFontCustom == null) {
        break missingId;
      }

      id = ViewIds.rv_font_library;
      RecyclerView rvFontLibrary = (RecyclerView) N_2.a(id, rootView);
      if (rvFontLibrary == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_hint;
      TextView tvEmptyHint = (TextView) N_2.a(id, rootView);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = ViewIds.tv_font_helper;
      LinearLayoutCompat tvFontHelper = (LinearLayoutCompat) N_2.a(id, rootView);
      if (tvFontHelper == null) {
        break missingId;
      }

      id = ViewIds.tv_font_import;
      TextView tvFontImport = (TextView) N_2.a(id, rootView);
      if (tvFontImport == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_custom;
      TextView tvTabCustom = (TextView) N_2.a(id, rootView);
      if (tvTabCustom == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_library;
      TextView tvTabLibrary = (TextView) N_2.a(id, rootView);
      if (tvTabLibrary == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the inflated root to be
      // a LinearLayoutCompat and throws ClassCastException for any other root type.
      return new DialogFontSelectBottomBinding((LinearLayoutCompat) rootView, flFontCustom,
          ivEmptyHint, ivFontHelp, ivReadDown, llFontEmpty, rvFontCustom, rvFontLibrary,
          tvEmptyHint, tvFontHelper, tvFontImport, tvTabCustom, tvTabLibrary);
    }
    // Runs only after a break. getResourceName turns the failing numeric id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
