/*
 * Binds LayoutRes.activity_corp to two TextView fields and a FrameLayout content holder inside a
 * FrameLayout root. inflate builds the tree and hands it to bind. bind looks up the three ids in
 * order and throws a NullPointerException naming the first missing one; otherwise it casts the
 * root and builds the binding.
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

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ActivityCorpBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCa;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final FrameLayout flContent;

  private ActivityCorpBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCa,
      @NonNull TextView btnOk, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.btnCa = btnCa;
    this.btnOk = btnOk;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    @NonNull View root = inflater.inflate(LayoutRes.activity_corp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorpBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in the exception below.
    int id;
    // id keeps the last id tried, so after a break the message names that view; with btn_ok
    // absent, for instance, the lookup of fl_content never runs.
    missingId: {
      id = ViewIds.btn_ca;
      TextView btnCa = (TextView) N_2.a(id, rootView);
      if (btnCa == null) {
        break missingId;
      }

      id = ViewIds.btn_ok;
      TextView btnOk = (TextView) N_2.a(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.fl_content;
      FrameLayout flContent = (FrameLayout) N_2.a(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children have been found.
      return new ActivityCorpBinding((FrameLayout) rootView, btnCa, btnOk, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
