/*
 * Wraps the views of the activity_custom_back_text_color layout in one typed object. Both inflate
 * overloads inflate the layout and pass its top view to bind. bind asks for ten ids in a fixed
 * order and null-checks each result. Only when every result is non-null does it call the private
 * constructor, so each public field of a returned object is set. The first id that comes back null
 * stops the lookup and is reported by resource name in a NullPointerException, and getRoot returns
 * the top view that bind cast to ConstraintLayout.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 自定义背景和颜色界面
 */
public final class ActivityCustomBackTextColorBinding implements VBBinding {

  /**
   * Top view of the inflated layout, reachable from outside only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout flPreview;

  public final AppCompatImageView ivTitleBack;

  public final LinearLayoutCompat llAction;

  /**
   * This field and rvTextColors have the same type, so a swapped pair of ids in bind would still
   * cast and would go unnoticed until run time.
   */
  public final RecyclerView rvBackColors;

  public final RecyclerView rvTextColors;

  public final TextView tvLabelBack;

  public final TextView tvLabelFont;

  public final TextView tvPanelTitle;

  public final TextView tvPreview;

  public final TextView tvTitleSave;

  public static ActivityCustomBackTextColorBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityCustomBackTextColorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own top view rather than parent,
    // which bind needs. parent only supplies layout params here, and attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutRes.activity_custom_back_text_color, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Reached only from bind, after all ten views have passed their null checks.
   */
  private ActivityCustomBackTextColorBinding(ConstraintLayout rootView,
      FrameLayout flPreview, AppCompatImageView ivTitleBack,
      LinearLayoutCompat llAction, RecyclerView rvBackColors,
      RecyclerView rvTextColors, TextView tvLabelBack,
      TextView tvLabelFont, TextView tvPanelTitle, TextView tvPreview,
      TextView tvTitleSave) {
    this.rootView = rootView;
    this.flPreview = flPreview;
    this.ivTitleBack = ivTitleBack;
    this.llAction = llAction;
    this.rvBackColors = rvBackColors;
    this.rvTextColors = rvTextColors;
    this.tvLabelBack = tvLabelBack;
    this.tvLabelFont = tvLabelFont;
    this.tvPanelTitle = tvPanelTitle;
    this.tvPreview = tvPreview;
    this.tvTitleSave = tvTitleSave;
  }

  public static ActivityCustomBackTextColorBinding bind(View rootView) {
    // After a break this still holds the id that came back null, which is what the error message
    // names.
    int id;
    // Any break jumps past the return to the throw below, so no partly filled binding is ever
    // built.
    missingId: {
      id = ViewIds.fl_preview;
      FrameLayout flPreview = (FrameLayout) N_2.a(id, rootView);
      if (flPreview == null) {
        break missingId;
      }

      id = ViewIds.iv_title_back;
      AppCompatImageView ivTitleBack = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = ViewIds.ll_action;
      LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llAction == null) {
        break missingId;
      }

      id = ViewIds.rv_back_colors;
      RecyclerView rvBackColors = (RecyclerView) N_2.a(id, rootView);
      if (rvBackColors == null) {
        break missingId;
      }

      id = ViewIds.rv_text_colors;
      RecyclerView rvTextColors = (RecyclerView) N_2.a(id, rootView);
      if (rvTextColors == null) {
        break missingId;
      }

      id = ViewIds.tv_label_back;
      TextView tvLabelBack = (TextView) N_2.a(id, rootView);
      if (tvLabelBack == null) {
        break missingId;
      }

      id = ViewIds.tv_label_font;
      TextView tvLabelFont = (TextView) N_2.a(id, rootView);
      if (tvLabelFont == null) {
        break missingId;
      }

      id = ViewIds.tv_panel_title;
      TextView tvPanelTitle = (TextView) N_2.a(id, rootView);
      if (tvPanelTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_preview;
      TextView tvPreview = (TextView) N_2.a(id, rootView);
      if (tvPreview == null) {
        break missingId;
      }

      id = ViewIds.tv_title_save;
      TextView tvTitleSave = (TextView) N_2.a(id, rootView);
      if (tvTitleSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view handed to bind is not a ConstraintLayout,
      // for example an inner view of this layout.
      return new ActivityCustomBackTextColorBinding((ConstraintLayout) rootView, flPreview, ivTitleBack,
          llAction, rvBackColors, rvTextColors, tvLabelBack, tvLabelFont, tvPanelTitle, tvPreview,
          tvTitleSave);
    }
    // Example: if tv_label_back yields null, the five ids before it have passed and id holds
    // tv_label_back, whose resource name goes into the message; getResourceName throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
