/*
 * Inflates the layout LayoutRes.item_mine_options and returns an object that holds its
 * LinearLayoutCompat root plus eight typed child views as final fields. Both inflate overloads end
 * in bind, which is also the entry point when a view already exists, for example a recycled list
 * item. bind resolves every child before the private constructor runs, so a returned instance
 * never carries a null reference. A child that yields null ends the call with an exception instead
 * of a partly filled object.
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

public final  class ItemMineOptionsBinding implements VBBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayoutCompat so
   * callers need no cast.
   */
  private  final @NonNull LinearLayoutCompat rootView;

  public final @NonNull AppCompatImageView ivOptionNext;

  public final @NonNull AppCompatImageView ivOptionsIcon;

  public final @NonNull LinearLayoutCompat llMineData;

  public final @NonNull LinearLayoutCompat llOptionsBody;

  public final @NonNull TextView tvOptionsData;

  public final @NonNull TextView tvOptionsDesc;

  public final @NonNull TextView tvOptionsName;

  public final @NonNull View viewMainLine;

  public static @NonNull ItemMineOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemMineOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // adding the root. Attaching is done separately below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(LayoutRes.item_mine_options, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ItemMineOptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivOptionNext, @NonNull AppCompatImageView ivOptionsIcon, @NonNull LinearLayoutCompat llMineData,
      @NonNull LinearLayoutCompat llOptionsBody, @NonNull TextView tvOptionsData,
      @NonNull TextView tvOptionsDesc, @NonNull TextView tvOptionsName, @NonNull View viewMainLine) {
    this.rootView = rootView;
    this.ivOptionNext = ivOptionNext;
    this.ivOptionsIcon = ivOptionsIcon;
    this.llMineData = llMineData;
    this.llOptionsBody = llOptionsBody;
    this.tvOptionsData = tvOptionsData;
    this.tvOptionsDesc = tvOptionsDesc;
    this.tvOptionsName = tvOptionsName;
    this.viewMainLine = viewMainLine;
  }

  /**
   * id is reassigned just before each check, so after a break it names exactly the child that came
   * back null. Checks run in field order, so when iv_option_next and view_main_line are both
   * absent only iv_option_next is reported.
   */
  public static @NonNull ItemMineOptionsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_option_next;
      // The cast runs before the null test, so a non-null view of another class under this ID
      // throws ClassCastException rather than the missing-view error.
      AppCompatImageView ivOptionNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivOptionNext == null) {
        break missingId;
      }

      id = ViewIds.iv_options_icon;
      AppCompatImageView ivOptionsIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivOptionsIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_mine_data;
      LinearLayoutCompat llMineData = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llMineData == null) {
        break missingId;
      }

      id = ViewIds.ll_options_body;
      LinearLayoutCompat llOptionsBody = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llOptionsBody == null) {
        break missingId;
      }

      id = ViewIds.tv_options_data;
      TextView tvOptionsData = (TextView) N_2.a(id, rootView);
      if (tvOptionsData == null) {
        break missingId;
      }

      id = ViewIds.tv_options_desc;
      TextView tvOptionsDesc = (TextView) N_2.a(id, rootView);
      if (tvOptionsDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_options_name;
      TextView tvOptionsName = (TextView) N_2.a(id, rootView);
      if (tvOptionsName == null) {
        break missingId;
      }

      id = ViewIds.view_main_line;
      // Kept as a plain View, so no cast is applied and any view class under this ID is accepted.
      View viewMainLine = N_2.a(id, rootView);
      if (viewMainLine == null) {
        break missingId;
      }

      // Reached only when all eight results are non-null. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new ItemMineOptionsBinding((LinearLayoutCompat) rootView, ivOptionNext, ivOptionsIcon,
          llMineData, llOptionsBody, tvOptionsData, tvOptionsDesc, tvOptionsName, viewMainLine);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing name text yields a
    // message ending in ":id/tv_options_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
