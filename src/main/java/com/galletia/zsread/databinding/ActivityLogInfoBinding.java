/*
 * Holds references to the log-info screen's views: three LinearLayoutCompat sections, a
 * RecyclerView for content, a SkinSwitchButton and four TextViews. inflate builds
 * LayoutRes.activity_log_info and passes the root to bind. bind looks up the nine ids in field
 * order, stops at the first null and throws with that id's resource name. A returned binding
 * therefore has every field set, and getRoot gives back the LinearLayoutCompat root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.SkinSwitchButton;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityLogInfoBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * 标记部分
   */
  @NonNull
  public final LinearLayoutCompat llMark;

  /**
   * 目录部分
   */
  @NonNull
  public final LinearLayoutCompat llPath;

  /**
   * 暂停部分
   */
  @NonNull
  public final LinearLayoutCompat llPause;

  /**
   * 内容区
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * 暂停记录
   */
  @NonNull
  public final SkinSwitchButton sbPause;

  /**
   * 清除内容
   */
  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvSummary;

  /**
   * Arguments arrive in the same order as the lookups in bind. Swapping two of the same type, such
   * as the three LinearLayoutCompat sections, would still compile but would bind the wrong views.
   */
  private ActivityLogInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llMark, @NonNull LinearLayoutCompat llPath,
      @NonNull LinearLayoutCompat llPause, @NonNull RecyclerView rvContent,
      @NonNull SkinSwitchButton sbPause, @NonNull TextView tvClear, @NonNull TextView tvEmpty,
      @NonNull TextView tvPath, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.llMark = llMark;
    this.llPath = llPath;
    this.llPause = llPause;
    this.rvContent = rvContent;
    this.sbPause = sbPause;
    this.tvClear = tvClear;
    this.tvEmpty = tvEmpty;
    this.tvPath = tvPath;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for LayoutParams. addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_log_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With nine ids checked in sequence, a root missing only tv_summary passes eight lookups and
    // then reports tv_summary.
    missingId: {
      id = ViewIds.ll_mark;
      LinearLayoutCompat llMark = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llMark == null) {
        break missingId;
      }

      id = ViewIds.ll_path;
      LinearLayoutCompat llPath = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llPath == null) {
        break missingId;
      }

      id = ViewIds.ll_pause;
      LinearLayoutCompat llPause = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llPause == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.sb_pause;
      // SkinSwitchButton comes from this app's widget package. The cast throws ClassCastException
      // if the view under this id is of another type.
      SkinSwitchButton sbPause = (SkinSwitchButton) N_2.a(id, rootView);
      if (sbPause == null) {
        break missingId;
      }

      id = ViewIds.tv_clear;
      TextView tvClear = (TextView) N_2.a(id, rootView);
      if (tvClear == null) {
        break missingId;
      }

      id = ViewIds.tv_empty;
      TextView tvEmpty = (TextView) N_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_path;
      TextView tvPath = (TextView) N_2.a(id, rootView);
      if (tvPath == null) {
        break missingId;
      }

      id = ViewIds.tv_summary;
      TextView tvSummary = (TextView) N_2.a(id, rootView);
      if (tvSummary == null) {
        break missingId;
      }

      // All nine views are non-null here. The root cast requires a LinearLayoutCompat.
      return new ActivityLogInfoBinding((LinearLayoutCompat) rootView, llMark, llPath, llPause,
          rvContent, sbPause, tvClear, tvEmpty, tvPath, tvSummary);
    }
    // id still holds the value set just before the lookup that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
