/*
 * Builds a typed holder for the book-import screen's views: a title bar, a search input, a
 * hide-imported switch row, a sort list, tabs and a pager, with two Space spacers. inflate
 * produces the layout root, adds it to a parent on request, and calls bind. bind requests twenty
 * views one by one through N_2.a and casts each to its declared widget type. The first null result
 * aborts with a NullPointerException carrying that view's resource name. Only a root whose twenty
 * lookups all succeed yields an instance, and its public final fields then hold non-null
 * references for the holder's lifetime.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.google.android.material.tabs.TabLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookImportsBinding implements VBBinding {
  /**
   * Layout root, returned by getRoot. bind casts it, so the layout's top element must be a
   * LinearLayoutCompat.
   */
  private final LinearLayoutCompat rootView;

  public final ConstraintLayout clDefault;

  public final AppCompatEditText etContent;

  public final FrameLayout flContentSort;

  public final AppCompatImageView icTitleName;

  public final AppCompatImageView ivContentClear;

  public final AppCompatImageView ivTitleBack;

  public final AppCompatImageView ivTitleBg;

  public final AppCompatImageView ivTitleFilter;

  public final AppCompatImageView ivTitleSearch;

  public final LinearLayoutCompat llHideImported;

  public final LinearLayoutCompat llInputLayout;

  /**
   * 标题
   */
  public final LinearLayoutCompat llTitleName;

  public final RecyclerView rvImportsSorts;

  public final Space spaceContent;

  public final Space spacePosition;

  public final SwitchCompat switchHideImported;

  public final TabLayout tabContent;

  public final TextView textTitleLeft;

  public final TextView tvTitleName;

  public final ViewPager vpContent;

  /**
   * The parameter list must keep the same order as the argument list in bind. Five parameters are
   * AppCompatImageView, three are LinearLayoutCompat and two are TextView, so a reorder among
   * same-typed ones would compile silently and mix up the fields.
   */
  private ActivityBookImportsBinding(LinearLayoutCompat rootView, ConstraintLayout clDefault,
      AppCompatEditText etContent, FrameLayout flContentSort, AppCompatImageView icTitleName,
      AppCompatImageView ivContentClear, AppCompatImageView ivTitleBack,
      AppCompatImageView ivTitleBg, AppCompatImageView ivTitleFilter,
      AppCompatImageView ivTitleSearch, LinearLayoutCompat llHideImported,
      LinearLayoutCompat llInputLayout, LinearLayoutCompat llTitleName, RecyclerView rvImportsSorts,
      Space spaceContent, Space spacePosition, SwitchCompat switchHideImported,
      TabLayout tabContent, TextView textTitleLeft, TextView tvTitleName, ViewPager vpContent) {
    this.rootView = rootView;
    this.clDefault = clDefault;
    this.etContent = etContent;
    this.flContentSort = flContentSort;
    this.icTitleName = icTitleName;
    this.ivContentClear = ivContentClear;
    this.ivTitleBack = ivTitleBack;
    this.ivTitleBg = ivTitleBg;
    this.ivTitleFilter = ivTitleFilter;
    this.ivTitleSearch = ivTitleSearch;
    this.llHideImported = llHideImported;
    this.llInputLayout = llInputLayout;
    this.llTitleName = llTitleName;
    this.rvImportsSorts = rvImportsSorts;
    this.spaceContent = spaceContent;
    this.spacePosition = spacePosition;
    this.switchHideImported = switchHideImported;
    this.tabContent = tabContent;
    this.textTitleLeft = textTitleLeft;
    this.tvTitleName = tvTitleName;
    this.vpContent = vpContent;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityBookImportsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBookImportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; with attachToRoot
    // true, inflate would return parent instead and the cast in bind would target the wrong view.
    View root = inflater.inflate(LayoutRes.activity_book_imports, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBookImportsBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order, cl_default through vp_content, and id is overwritten before
    // each one. Breaking out of this labeled block leaves id naming the failed view and skips the
    // return, so no partial holder is built.
    missingId: {
      id = ViewIds.cl_default;
      ConstraintLayout clDefault = (ConstraintLayout) N_2.a(id, rootView);
      if (clDefault == null) {
        break missingId;
      }

      id = ViewIds.et_content;
      // The cast fixes the required class: a view under et_content that is not an
      // AppCompatEditText or subclass throws ClassCastException here, not the missing-view
      // exception.
      AppCompatEditText etContent = (AppCompatEditText) N_2.a(id, rootView);
      if (etContent == null) {
        break missingId;
      }

      id = ViewIds.fl_content_sort;
      FrameLayout flContentSort = (FrameLayout) N_2.a(id, rootView);
      if (flContentSort == null) {
        break missingId;
      }

      id = ViewIds.ic_title_name;
      AppCompatImageView icTitleName = (AppCompatImageView) N_2.a(id, rootView);
      if (icTitleName == null) {
        break missingId;
      }

      id = ViewIds.iv_content_clear;
      AppCompatImageView ivContentClear = (AppCompatImageView) N_2.a(id, rootView);
      if (ivContentClear == null) {
        break missingId;
      }

      id = ViewIds.iv_title_back;
      AppCompatImageView ivTitleBack = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = ViewIds.iv_title_bg;
      AppCompatImageView ivTitleBg = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = ViewIds.iv_title_filter;
      AppCompatImageView ivTitleFilter = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleFilter == null) {
        break missingId;
      }

      id = ViewIds.iv_title_search;
      AppCompatImageView ivTitleSearch = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleSearch == null) {
        break missingId;
      }

      id = ViewIds.ll_hide_imported;
      LinearLayoutCompat llHideImported = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llHideImported == null) {
        break missingId;
      }

      id = ViewIds.ll_input_layout;
      LinearLayoutCompat llInputLayout = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llInputLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_title_name;
      LinearLayoutCompat llTitleName = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTitleName == null) {
        break missingId;
      }

      id = ViewIds.rv_imports_sorts;
      RecyclerView rvImportsSorts = (RecyclerView) N_2.a(id, rootView);
      if (rvImportsSorts == null) {
        break missingId;
      }

      id = ViewIds.space_content;
      // Space views are also required. Removing one of the two spacers from the layout makes bind
      // fail just as a missing interactive view would.
      Space spaceContent = (Space) N_2.a(id, rootView);
      if (spaceContent == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.switch_hide_imported;
      // The switch must be an actual SwitchCompat or subclass, so replacing it in the layout with
      // another toggle type breaks this cast.
      SwitchCompat switchHideImported = (SwitchCompat) N_2.a(id, rootView);
      if (switchHideImported == null) {
        break missingId;
      }

      id = ViewIds.tab_content;
      TabLayout tabContent = (TabLayout) N_2.a(id, rootView);
      if (tabContent == null) {
        break missingId;
      }

      id = ViewIds.text_title_left;
      TextView textTitleLeft = (TextView) N_2.a(id, rootView);
      if (textTitleLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_title_name;
      TextView tvTitleName = (TextView) N_2.a(id, rootView);
      if (tvTitleName == null) {
        break missingId;
      }

      id = ViewIds.vp_content;
      // Last check. If only vp_content is absent, all nineteen earlier lookups succeed and id
      // still names vp_content when the block is exited.
      ViewPager vpContent = (ViewPager) N_2.a(id, rootView);
      if (vpContent == null) {
        break missingId;
      }

      // All twenty references are non-null here. The order of arguments mirrors the constructor's
      // parameter list exactly.
      return new ActivityBookImportsBinding((LinearLayoutCompat) rootView, clDefault, etContent,
          flContentSort, icTitleName, ivContentClear, ivTitleBack, ivTitleBg, ivTitleFilter,
          ivTitleSearch, llHideImported, llInputLayout, llTitleName, rvImportsSorts, spaceContent,
          spacePosition, switchHideImported, tabContent, textTitleLeft, tvTitleName, vpContent);
    }
    // Reached only after a break. For example, if ll_title_name is missing, the eleven lookups
    // before it succeed, id holds ViewIds.ll_title_name, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
