/*
 * Wraps the no-network holder layout: a LinearLayout root containing a LinearLayoutCompat held as
 * btnGotoNet, plus a top image. Creation flows from inflate to bind to the private constructor.
 * bind builds no binding when either child cannot be found.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutHolderNoNetworkBinding implements VBBinding {
  private final LinearLayout rootView;

  public final LinearLayoutCompat btnGotoNet;

  public final ImageView ivHolderTop;

  public static LayoutHolderNoNetworkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHolderNoNetworkBinding inflate(LayoutInflater inflater,
      ViewGroup inflater_parent, boolean inflater_attach) {
    // The parent only lends layout params here. Adding to it is left to the check below, which
    // needs a non-null parent when attach is requested.
    View inflater_root = inflater.inflate(LayoutRes.layout_holder_no_network, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutHolderNoNetworkBinding(LinearLayout rootView,
      LinearLayoutCompat btnGotoNet, ImageView ivHolderTop) {
    this.rootView = rootView;
    this.btnGotoNet = btnGotoNet;
    this.ivHolderTop = ivHolderTop;
  }

  /**
   * Lookups run btn_goto_net first, then iv_holder_top. The first null jumps past the return, so
   * id names the missing view in the NullPointerException text.
   */
  public static LayoutHolderNoNetworkBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.btn_goto_net;
      LinearLayoutCompat btnGotoNet = N_2.a(id, viewRoot);
      if (btnGotoNet == null) {break missingId;}

      id = ViewIds.iv_holder_top;
      ImageView ivHolderTop = N_2.a(id, viewRoot);
      if (ivHolderTop == null) {break missingId;}

      return new LayoutHolderNoNetworkBinding((LinearLayout) viewRoot, btnGotoNet, ivHolderTop);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
