/*
 * Binds the six child views of the dialog_translate_alert layout, from ll_trans_loading to
 * view_line, under a LinearLayoutCompat root. The inflate overloads inflate the layout and hand
 * its root to bind. bind looks up each id in turn and throws a NullPointerException naming the
 * first one that comes back null. No nested bindings are involved, so every field is a plain
 * widget reference.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.LoadingView;

/**
 * 翻译弹窗：显示翻译结果
 */
public final class DialogTranslateAlertBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llTransLoading;

  @NonNull
  public final LoadingView lvTransLoading;

  @NonNull
  public final RecyclerView rvTransResults;

  @NonNull
  public final TextView tvTransLoading;

  @NonNull
  public final TextView tvTransSource;

  @NonNull
  public final View viewLine;

  private DialogTranslateAlertBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llTransLoading, @NonNull LoadingView lvTransLoading,
      @NonNull RecyclerView rvTransResults, @NonNull TextView tvTransLoading,
      @NonNull TextView tvTransSource, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llTransLoading = llTransLoading;
    this.lvTransLoading = lvTransLoading;
    this.rvTransResults = rvTransResults;
    this.tvTransLoading = tvTransLoading;
    this.tvTransSource = tvTransSource;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTranslateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root keeps no
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTranslateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false so the returned View is the layout root itself. The optional addView
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.dialog_translate_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTranslateAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ll_trans_loading;
      LinearLayoutCompat llTransLoading = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTransLoading == null) {
        break missingId;
      }

      id = ViewIds.lv_trans_loading;
      LoadingView lvTransLoading = (LoadingView) N_2.a(id, rootView);
      if (lvTransLoading == null) {
        break missingId;
      }

      id = ViewIds.rv_trans_results;
      RecyclerView rvTransResults = (RecyclerView) N_2.a(id, rootView);
      if (rvTransResults == null) {
        break missingId;
      }

      id = ViewIds.tv_trans_loading;
      TextView tvTransLoading = (TextView) N_2.a(id, rootView);
      if (tvTransLoading == null) {
        break missingId;
      }

      id = ViewIds.tv_trans_source;
      TextView tvTransSource = (TextView) N_2.a(id, rootView);
      if (tvTransSource == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayoutCompat. For any other root, bind
      // fails with ClassCastException after all lookups succeed.
      return new DialogTranslateAlertBinding((LinearLayoutCompat) rootView, llTransLoading,
          lvTransLoading, rvTransResults, tvTransLoading, tvTransSource, viewLine);
    }
    // Reached only through a break, so id is one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
