/*
 * Wraps a prev/next option bar layout: two FrameLayout containers, two AppCompatImageView icons
 * and three texts, with tvData alongside tvPrev and tvNext. There is no standalone inflate. The
 * layout is inflated straight into a required parent and the binding is built over that parent.
 * When created through inflate, getRoot returns that parent as a plain View rather than a separate
 * layout root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutNumOptionBinding implements VBBinding {
  private final View rootView;

  public final FrameLayout flNext;

  public final FrameLayout flPrev;

  public final AppCompatImageView ivNext;

  public final AppCompatImageView ivPrev;

  public final TextView tvData;

  public final TextView tvNext;

  public final TextView tvPrev;

  private LayoutNumOptionBinding(View rootView, FrameLayout flNext, FrameLayout flPrev,
      AppCompatImageView ivNext, AppCompatImageView ivPrev, TextView tvData, TextView tvNext,
      TextView tvPrev) {
    this.rootView = rootView;
    this.flNext = flNext;
    this.flPrev = flPrev;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.tvData = tvData;
    this.tvNext = tvNext;
    this.tvPrev = tvPrev;
  }

  /**
   * Seven lookups run in field order, fl_next through tv_prev. The first that comes back null
   * stops the search and its id is reported. The root is stored uncast as a View, so bind accepts
   * any view type as long as all seven children are found beneath it.
   */
  public static LayoutNumOptionBinding bind(View viewRoot) {
    int id;
    missingId: {
      id = ViewIds.fl_next;
      FrameLayout flNext = N_2.a(id, viewRoot);
      if (flNext == null) {break missingId;}

      id = ViewIds.fl_prev;
      FrameLayout flPrev = N_2.a(id, viewRoot);
      if (flPrev == null) {break missingId;}

      id = ViewIds.iv_next;
      AppCompatImageView ivNext = N_2.a(id, viewRoot);
      if (ivNext == null) {break missingId;}

      id = ViewIds.iv_prev;
      AppCompatImageView ivPrev = N_2.a(id, viewRoot);
      if (ivPrev == null) {break missingId;}

      id = ViewIds.tv_data;
      TextView tvData = N_2.a(id, viewRoot);
      if (tvData == null) {break missingId;}

      id = ViewIds.tv_next;
      TextView tvNext = N_2.a(id, viewRoot);
      if (tvNext == null) {break missingId;}

      id = ViewIds.tv_prev;
      TextView tvPrev = N_2.a(id, viewRoot);
      if (tvPrev == null) {break missingId;}

      return new LayoutNumOptionBinding(viewRoot, flNext, flPrev, ivNext, ivPrev, tvData, tvNext, tvPrev);
    }
    String missingId = viewRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The two-argument inflate attaches the inflated children to root because root is non-null, so
   * bind then searches the parent itself. The null check comes first, so a missing parent fails
   * with the message "parent" rather than anywhere deeper.
   */
  public static LayoutNumOptionBinding inflate(LayoutInflater inflater, ViewGroup root) {
    if (root == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes.layout_num_option, root);
    return bind(root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
