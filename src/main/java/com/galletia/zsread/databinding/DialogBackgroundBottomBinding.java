/*
 * Inflates LayoutRes.dialog_background_bottom into a LinearLayoutCompat root and binds an image
 * view, three TextViews and a ViewPager from it. inflate delegates to bind, which resolves the
 * five children in order. It returns a binding only when all five are non-null and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogBackgroundBottomBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivReadDown;

  public final TextView tvTabBacks;

  public final TextView tvTabMines;

  public final TextView tvTabTheme;

  /**
   * An androidx ViewPager that the binding only holds; nothing here sets an adapter on it.
   */
  public final ViewPager vpContent;

  public static DialogBackgroundBottomBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a detached root and must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogBackgroundBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself; with true it would
    // return the parent, and bind would then look for the children on the wrong view.
    final View root = inflater.inflate(LayoutRes.dialog_background_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private DialogBackgroundBottomBinding(LinearLayoutCompat rootView,
      AppCompatImageView ivReadDown, TextView tvTabBacks, TextView tvTabMines,
      TextView tvTabTheme, ViewPager vpContent) {
    this.rootView = rootView;
    this.ivReadDown = ivReadDown;
    this.tvTabBacks = tvTabBacks;
    this.tvTabMines = tvTabMines;
    this.tvTabTheme = tvTabTheme;
    this.vpContent = vpContent;
  }

  public static DialogBackgroundBottomBinding bind(View view) {
    int id;
    // id tracks the lookup in progress; a null result breaks out with id still set, e.g. a missing
    // tv_tab_mines after iv_read_down and tv_tab_backs succeed leaves id at tv_tab_mines.
    missingId: {
      id = ViewIds.iv_read_down;
      AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, view);
      if (ivReadDown == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_backs;
      TextView tvTabBacks = (TextView) N_2.a(id, view);
      if (tvTabBacks == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_mines;
      TextView tvTabMines = (TextView) N_2.a(id, view);
      if (tvTabMines == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_theme;
      TextView tvTabTheme = (TextView) N_2.a(id, view);
      if (tvTabTheme == null) {
        break missingId;
      }

      id = ViewIds.vp_content;
      ViewPager vpContent = (ViewPager) N_2.a(id, view);
      if (vpContent == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat.
      return new DialogBackgroundBottomBinding((LinearLayoutCompat) view, ivReadDown, tvTabBacks,
          tvTabMines, tvTabTheme, vpContent);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
