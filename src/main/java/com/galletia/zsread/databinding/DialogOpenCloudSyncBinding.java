/*
 * Gives the cloud sync prompt dialog typed access to its close and open buttons, title and
 * description texts, and a divider view, under a LinearLayoutCompat root. inflate creates the
 * layout and passes its root to bind. bind resolves the five children by id in order, and the
 * first null result ends the lookup with an exception naming that id. The constructor runs only
 * when all five are present.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogOpenCloudSyncBinding implements RootBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextView, so whatever the layout declares under btn_close must be a TextView or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOpenCloudSync;

  /**
   * Narrower than TextView: bind casts to AppCompatTextView, so a plain TextView under
   * tv_open_cloud_desc would fail the cast.
   */
  @NonNull
  public final AppCompatTextView tvOpenCloudDesc;

  @NonNull
  public final AppCompatTextView tvOpenCloudTitle;

  @NonNull
  public final View viewDownLine;

  private DialogOpenCloudSyncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnClose, @NonNull TextView btnOpenCloudSync,
      @NonNull AppCompatTextView tvOpenCloudDesc, @NonNull AppCompatTextView tvOpenCloudTitle,
      @NonNull View viewDownLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpenCloudSync = btnOpenCloudSync;
    this.tvOpenCloudDesc = tvOpenCloudDesc;
    this.tvOpenCloudTitle = tvOpenCloudTitle;
    this.viewDownLine = viewDownLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenCloudSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenCloudSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is attached through addView below, so parent must be
    // non-null in that case.
    View root = inflater.inflate(LayoutRes.dialog_open_cloud_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenCloudSyncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with btn_close and end with view_down_line. A break reports only the first
      // failure in that order, so for example two absent buttons are reported as btn_close alone.
      id = ViewIds.btn_close;
      TextView btnClose = (TextView) N_2.a(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btn_open_cloud_sync;
      TextView btnOpenCloudSync = (TextView) N_2.a(id, rootView);
      if (btnOpenCloudSync == null) {
        break missingId;
      }

      id = ViewIds.tv_open_cloud_desc;
      AppCompatTextView tvOpenCloudDesc = (AppCompatTextView) N_2.a(id, rootView);
      if (tvOpenCloudDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_open_cloud_title;
      AppCompatTextView tvOpenCloudTitle = (AppCompatTextView) N_2.a(id, rootView);
      if (tvOpenCloudTitle == null) {
        break missingId;
      }

      id = ViewIds.view_down_line;
      // Taken as a plain View with no cast, so any view type under view_down_line satisfies the
      // binding.
      View viewDownLine = N_2.a(id, rootView);
      if (viewDownLine == null) {
        break missingId;
      }

      // All five lookups succeeded. The root itself must be a LinearLayoutCompat, or this cast
      // throws ClassCastException.
      return new DialogOpenCloudSyncBinding((LinearLayoutCompat) rootView, btnClose,
          btnOpenCloudSync, tvOpenCloudDesc, tvOpenCloudTitle, viewDownLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
