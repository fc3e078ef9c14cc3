/*
 * Binds the cloud-sync screen's layout, LayoutRes.activity_cloud_sync, to nine typed child fields,
 * including two SkinSwitchButton toggles and a ReadTimeView. inflate builds the tree and always
 * hands it to bind. bind looks up each id in turn, and only then casts the root to
 * LinearLayoutCompat and calls the private constructor. A missing child ends in a
 * NullPointerException carrying its id's resource name, so callers never receive a binding with an
 * absent view.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galletia.zsread.widget.SkinSwitchButton;
import com.galletia.zsread.widget.time.ReadTimeView;

public final class ActivityCloudSyncBinding implements VBBinding {
  /**
   * Typed as LinearLayoutCompat to match the cast in bind. A root of any other type throws
   * ClassCastException, but only once all nine children have been found.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llCloudSyncManagement;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ReadTimeView rtCloudRate;

  @NonNull
  public final RecyclerView rvCloudSync;

  @NonNull
  public final SkinSwitchButton tsCloudSim;

  @NonNull
  public final SkinSwitchButton tsCloudSync;

  @NonNull
  public final AppCompatTextView tvCloudExpire;

  @NonNull
  public final TextView tvCloudProgress;

  @NonNull
  public final TextView tvCloudRate;

  /**
   * Only bind calls this constructor, after each child lookup has succeeded; it stores the
   * references and checks nothing.
   */
  private ActivityCloudSyncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llCloudSyncManagement, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ReadTimeView rtCloudRate, @NonNull RecyclerView rvCloudSync,
      @NonNull SkinSwitchButton tsCloudSim, @NonNull SkinSwitchButton tsCloudSync,
      @NonNull AppCompatTextView tvCloudExpire, @NonNull TextView tvCloudProgress,
      @NonNull TextView tvCloudRate) {
    this.rootView = rootView;
    this.llCloudSyncManagement = llCloudSyncManagement;
    this.refreshLayout = refreshLayout;
    this.rtCloudRate = rtCloudRate;
    this.rvCloudSync = rvCloudSync;
    this.tsCloudSim = tsCloudSim;
    this.tsCloudSync = tsCloudSync;
    this.tvCloudExpire = tvCloudExpire;
    this.tvCloudProgress = tvCloudProgress;
    this.tvCloudRate = tvCloudRate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, so no layout params come from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false and attaching is done separately below, so attachToParent
    // true with a null parent fails at addView. If bind then throws, the root stays added to
    // parent.
    @NonNull View root = inflater.inflate(LayoutRes.activity_cloud_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudSyncBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in the exception below.
    int id;
    // Each break leaves id set to the id just tried, which the code after the block turns into the
    // exception message.
    missingId: {
      // The order decides what gets reported: with both rt_cloud_rate and tv_cloud_rate absent,
      // the message names rt_cloud_rate, the earlier lookup.
      id = ViewIds.ll_cloud_sync_management;
      LinearLayoutCompat llCloudSyncManagement = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llCloudSyncManagement == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rt_cloud_rate;
      ReadTimeView rtCloudRate = (ReadTimeView) N_2.a(id, rootView);
      if (rtCloudRate == null) {
        break missingId;
      }

      id = ViewIds.rv_cloud_sync;
      RecyclerView rvCloudSync = (RecyclerView) N_2.a(id, rootView);
      if (rvCloudSync == null) {
        break missingId;
      }

      id = ViewIds.ts_cloud_sim;
      SkinSwitchButton tsCloudSim = (SkinSwitchButton) N_2.a(id, rootView);
      if (tsCloudSim == null) {
        break missingId;
      }

      id = ViewIds.ts_cloud_sync;
      SkinSwitchButton tsCloudSync = (SkinSwitchButton) N_2.a(id, rootView);
      if (tsCloudSync == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_expire;
      AppCompatTextView tvCloudExpire = (AppCompatTextView) N_2.a(id, rootView);
      if (tvCloudExpire == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_progress;
      TextView tvCloudProgress = (TextView) N_2.a(id, rootView);
      if (tvCloudProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_cloud_rate;
      TextView tvCloudRate = (TextView) N_2.a(id, rootView);
      if (tvCloudRate == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the root cast happens here,
      // after every child check.
      return new ActivityCloudSyncBinding((LinearLayoutCompat) rootView, llCloudSyncManagement,
          refreshLayout, rtCloudRate, rvCloudSync, tsCloudSim, tsCloudSync, tvCloudExpire,
          tvCloudProgress, tvCloudRate);
    }
    // Resolves the integer id to its resource name so the exception identifies which layout entry
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
