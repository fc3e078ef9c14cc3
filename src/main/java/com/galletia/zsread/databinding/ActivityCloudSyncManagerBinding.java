/*
 * Binds the cloud-sync management layout, LayoutRes.activity_cloud_sync_manager, which holds an
 * edit field, two image views, four LinearLayoutCompat containers, a SmartRefreshLayout and a
 * RecyclerView. inflate builds the tree and hands it to bind. bind resolves the nine ids in order
 * and stops at the first absent one with a NullPointerException naming it. Only when all nine
 * resolve does bind cast the root to LinearLayoutCompat and build the binding; the fields are
 * final, so they are set once and never reassigned.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCloudSyncManagerBinding implements VBBinding {
  /**
   * Private and returned by getRoot; its type must match the root cast that bind performs.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etCloudContent;

  @NonNull
  public final AppCompatImageView icClearText;

  @NonNull
  public final AppCompatImageView ivTaskRemoveList;

  @NonNull
  public final LinearLayoutCompat llActionDel;

  @NonNull
  public final LinearLayoutCompat llActionDownload;

  @NonNull
  public final LinearLayoutCompat llActionLayout;

  @NonNull
  public final LinearLayoutCompat llActionSave;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Invoked only from bind; it copies each argument into the matching final field without any
   * validation.
   */
  private ActivityCloudSyncManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etCloudContent, @NonNull AppCompatImageView icClearText,
      @NonNull AppCompatImageView ivTaskRemoveList, @NonNull LinearLayoutCompat llActionDel,
      @NonNull LinearLayoutCompat llActionDownload, @NonNull LinearLayoutCompat llActionLayout,
      @NonNull LinearLayoutCompat llActionSave, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.etCloudContent = etCloudContent;
    this.icClearText = icClearText;
    this.ivTaskRemoveList = ivTaskRemoveList;
    this.llActionDel = llActionDel;
    this.llActionDownload = llActionDownload;
    this.llActionLayout = llActionLayout;
    this.llActionSave = llActionSave;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudSyncManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root gets no layout params from
    // a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudSyncManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only so it can build layout params. The explicit addView
    // below does the attaching, which requires parent to be non-null whenever attachToParent is
    // true.
    @NonNull View root = inflater.inflate(LayoutRes.activity_cloud_sync_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCloudSyncManagerBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in the exception below.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the message code,
    // with id still naming the lookup that failed.
    missingId: {
      // For example, a layout without ic_clear_text passes the first lookup, breaks at the second,
      // and the exception reports ic_clear_text.
      id = ViewIds.et_cloud_content;
      AppCompatEditText etCloudContent = (AppCompatEditText) N_2.a(id, rootView);
      if (etCloudContent == null) {
        break missingId;
      }

      id = ViewIds.ic_clear_text;
      AppCompatImageView icClearText = (AppCompatImageView) N_2.a(id, rootView);
      if (icClearText == null) {
        break missingId;
      }

      id = ViewIds.iv_task_remove_list;
      AppCompatImageView ivTaskRemoveList = (AppCompatImageView) N_2.a(id, rootView);
      if (ivTaskRemoveList == null) {
        break missingId;
      }

      id = ViewIds.ll_action_del;
      LinearLayoutCompat llActionDel = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llActionDel == null) {
        break missingId;
      }

      id = ViewIds.ll_action_download;
      LinearLayoutCompat llActionDownload = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llActionDownload == null) {
        break missingId;
      }

      id = ViewIds.ll_action_layout;
      LinearLayoutCompat llActionLayout = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llActionLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_action_save;
      LinearLayoutCompat llActionSave = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llActionSave == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast happens only here, after all nine lookups, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-view message.
      return new ActivityCloudSyncManagerBinding((LinearLayoutCompat) rootView, etCloudContent,
          icClearText, ivTaskRemoveList, llActionDel, llActionDownload, llActionLayout,
          llActionSave, refreshLayout, rvContent);
    }
    // getResourceName turns the integer id into its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
