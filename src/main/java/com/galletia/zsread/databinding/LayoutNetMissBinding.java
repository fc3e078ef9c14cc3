/*
 * Wraps the network-miss layout, a LinearLayoutCompat root holding a retry TextView. Only the
 * retry view is looked up by id. llOverMiss is the root cast again, so rootView and llOverMiss
 * refer to the same object.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutNetMissBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final TextView btnOverRetry;

  public final LinearLayoutCompat llOverMiss;

  public static LayoutNetMissBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNetMissBinding inflate(LayoutInflater inflater, ViewGroup inflater_parent,
      boolean inflater_attach) {
    // Attaching is left to addView below, so a null parent is only acceptable when inflater_attach
    // is false.
    View inflater_root = inflater.inflate(LayoutRes.layout_net_miss, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private LayoutNetMissBinding(LinearLayoutCompat rootView, TextView btnOverRetry,
      LinearLayoutCompat llOverMiss) {
    this.rootView = rootView;
    this.btnOverRetry = btnOverRetry;
    this.llOverMiss = llOverMiss;
  }

  /**
   * Only the btn_over_retry lookup can send control to the throw; the root cast below needs no
   * lookup.
   */
  public static LayoutNetMissBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.btn_over_retry;
      TextView btnOverRetry = N_2.a(id, viewRoot);
      if (btnOverRetry == null) {break missingId;}

      // The root view itself is the llOverMiss container.
      LinearLayoutCompat llOverMiss = (LinearLayoutCompat) viewRoot;

      // The same cast root is passed twice, so getRoot() and llOverMiss are interchangeable. A
      // root of another type fails at the cast before this line.
      return new LayoutNetMissBinding((LinearLayoutCompat) viewRoot, btnOverRetry, llOverMiss);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
