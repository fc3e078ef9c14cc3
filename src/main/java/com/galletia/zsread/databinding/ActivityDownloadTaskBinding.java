/*
 * Wraps the views of the activity_download_task layout in one typed object. The inflate overloads
 * inflate the layout and give its top view to bind. bind looks up ten ids in a fixed order,
 * null-checking each one, and builds the binding only when all are present, so every public field
 * is set. The first absent id ends the lookup with a NullPointerException carrying its resource
 * name. getRoot returns the top view, cast to LinearLayoutCompat, while clDefault and clTitleRoot
 * are ConstraintLayouts inside it.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityDownloadTaskBinding implements VBBinding {

  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextView even though the name reads as a button; bind casts the looked-up view to
   * TextView.
   */
  public final TextView btnDownloadFail;

  public final ConstraintLayout clDefault;

  public final ConstraintLayout clTitleRoot;

  public final AppCompatImageView ivBack;

  /**
   * Held as a plain View, so the layout may use any view class for this id without a cast failing.
   */
  public final View ivTitleBg;

  /**
   * The two Space views are bound as required, so removing either from the layout makes bind
   * throw.
   */
  public final Space spaceContent;

  public final Space spacePosition;

  public final TextView tvTabDownload;

  public final TextView tvTabRecords;

  public final ViewPager vpContent;

  public static ActivityDownloadTaskBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the layout gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityDownloadTaskBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout's top view instead of parent; parent must
    // be non-null when attachToParent is true, or addView fails on null.
    View root = inflater.inflate(LayoutRes.activity_download_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Called only from bind once all ten views are known to be non-null.
   */
  private ActivityDownloadTaskBinding(LinearLayoutCompat rootView,
      TextView btnDownloadFail, ConstraintLayout clDefault,
      ConstraintLayout clTitleRoot, AppCompatImageView ivBack,
      View ivTitleBg, Space spaceContent, Space spacePosition,
      TextView tvTabDownload, TextView tvTabRecords, ViewPager vpContent) {
    this.rootView = rootView;
    this.btnDownloadFail = btnDownloadFail;
    this.clDefault = clDefault;
    this.clTitleRoot = clTitleRoot;
    this.ivBack = ivBack;
    this.ivTitleBg = ivTitleBg;
    this.spaceContent = spaceContent;
    this.spacePosition = spacePosition;
    this.tvTabDownload = tvTabDownload;
    this.tvTabRecords = tvTabRecords;
    this.vpContent = vpContent;
  }

  public static ActivityDownloadTaskBinding bind(View rootView) {
    // Holds the id being checked, so after a break it names the missing view.
    int id;
    // Any null result breaks to the throw below and the constructor is never reached.
    missingId: {
      id = ViewIds.btn_download_fail;
      TextView btnDownloadFail = (TextView) N_2.a(id, rootView);
      if (btnDownloadFail == null) {
        break missingId;
      }

      id = ViewIds.cl_default;
      ConstraintLayout clDefault = (ConstraintLayout) N_2.a(id, rootView);
      if (clDefault == null) {
        break missingId;
      }

      id = ViewIds.cl_title_root;
      ConstraintLayout clTitleRoot = (ConstraintLayout) N_2.a(id, rootView);
      if (clTitleRoot == null) {
        break missingId;
      }

      // This layout uses iv_back, not the iv_title_back id that the custom colour and image
      // bindings use.
      id = ViewIds.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) N_2.a(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_title_bg;
      // No cast is applied here, matching the plain View type of ivTitleBg.
      View ivTitleBg = N_2.a(id, rootView);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = ViewIds.space_content;
      Space spaceContent = (Space) N_2.a(id, rootView);
      if (spaceContent == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_download;
      TextView tvTabDownload = (TextView) N_2.a(id, rootView);
      if (tvTabDownload == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_records;
      TextView tvTabRecords = (TextView) N_2.a(id, rootView);
      if (tvTabRecords == null) {
        break missingId;
      }

      id = ViewIds.vp_content;
      ViewPager vpContent = (ViewPager) N_2.a(id, rootView);
      if (vpContent == null) {
        break missingId;
      }

      // ClassCastException results if the view given to bind is not a LinearLayoutCompat.
      return new ActivityDownloadTaskBinding((LinearLayoutCompat) rootView, btnDownloadFail,
          clDefault, clTitleRoot, ivBack, ivTitleBg, spaceContent, spacePosition, tvTabDownload,
          tvTabRecords, vpContent);
    }
    // Example: if space_position yields null, the first six ids passed and id holds
    // space_position, whose name is appended; getResourceName throws Resources.NotFoundException
    // for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
