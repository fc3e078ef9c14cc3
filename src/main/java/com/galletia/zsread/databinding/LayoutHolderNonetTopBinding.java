/*
 * Wraps the top no-network banner layout, a LinearLayout root with one text child, tvHolderNonet.
 * Both inflate overloads end in bind, which is the only caller of the constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutHolderNonetTopBinding implements VBBinding {
  private final LinearLayout rootView;

  public final TextView tvHolderNonet;

  public static LayoutHolderNonetTopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHolderNonetTopBinding inflate(LayoutInflater inflater,
      ViewGroup inflater_parent, boolean inflater_attach) {
    // Inflation never attaches by itself, so a null parent is allowed only while inflater_attach
    // is false.
    View inflater_root = inflater.inflate(LayoutRes.layout_holder_nonet_top, inflater_parent, false);
    if (inflater_attach) {
      inflater_parent.addView(inflater_root);
    }
    return bind(inflater_root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutHolderNonetTopBinding(LinearLayout rootView, TextView tvHolderNonet) {
    this.rootView = rootView;
    this.tvHolderNonet = tvHolderNonet;
  }

  /**
   * With a single lookup there is one failure path: a null for tv_holder_nonet leads to an
   * exception naming that id. Otherwise the root is cast to LinearLayout and wrapped.
   */
  public static LayoutHolderNonetTopBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.tv_holder_nonet;
      TextView tvHolderNonet = N_2.a(id, viewRoot);
      if (tvHolderNonet == null) {break missingId;}

      return new LayoutHolderNonetTopBinding((LinearLayout) viewRoot, tvHolderNonet);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
