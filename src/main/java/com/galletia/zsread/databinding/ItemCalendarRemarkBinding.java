/*
 * Binds the item_calendar_remark layout's ConstraintLayout root and eight required children into
 * one object with final public fields. inflate creates the tree, attaches it to the parent only on
 * request, and passes it to bind. bind checks each id in turn, stops at the first null, and
 * reports that id by resource name in a NullPointerException. Only a fully resolved tree is
 * wrapped, through the private constructor.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * Instances can only be built by bind, because the constructor is private.
 */
public final class ItemCalendarRemarkBinding implements VBBinding {
  private final ConstraintLayout rootView;

  public final Group groupBody;

  public final AppCompatImageView ivIcon;

  public final Space spacePosition;

  public final TextView tvContent;

  public final TextView tvName;

  public final TextView tvSource;

  public final TextView tvTime;

  /**
   * Typed as a plain View, so bind accepts any widget kind under view_space.
   */
  public final View viewSpace;

  private ItemCalendarRemarkBinding(ConstraintLayout rootView, Group groupBody,
      AppCompatImageView ivIcon, Space spacePosition,
      TextView tvContent, TextView tvName, TextView tvSource,
      TextView tvTime, View viewSpace) {
    this.rootView = rootView;
    this.groupBody = groupBody;
    this.ivIcon = ivIcon;
    this.spacePosition = spacePosition;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
    this.viewSpace = viewSpace;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the view with no parent and never attaches it. The caller has to place getRoot into a
   * hierarchy itself.
   */
  public static ItemCalendarRemarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCalendarRemarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false here gives correct LayoutParams without attaching. Attaching
    // happens next only when the flag is set, and then parent must not be null.
    View root = inflater.inflate(LayoutRes.item_calendar_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCalendarRemarkBinding bind(View rootView) {
    // Records which id is being tried, so the error path after the block can name it.
    int id;
    missingId: {
      id = ViewIds.group_body;
      // Group is a ConstraintLayout helper. If the view under group_body is another type, the cast
      // throws ClassCastException before the null check runs.
      Group groupBody = (Group) N_2.a(id, rootView);
      if (groupBody == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) N_2.a(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.space_position;
      Space spacePosition = (Space) N_2.a(id, rootView);
      if (spacePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) N_2.a(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_source;
      TextView tvSource = (TextView) N_2.a(id, rootView);
      if (tvSource == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = (TextView) N_2.a(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.view_space;
      // No cast here, so only absence, not the view's type, can fail this step.
      View viewSpace = N_2.a(id, rootView);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when none of the eight checks broke out. The root must be a ConstraintLayout
      // for this cast to succeed.
      return new ItemCalendarRemarkBinding((ConstraintLayout) rootView, groupBody, ivIcon,
          spacePosition, tvContent, tvName, tvSource, tvTime, viewSpace);
    }
    // Turns the last tried id into its resource name for the error, e.g. a missing view_space is
    // reported under view_space's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
