/*
 * Holds typed references to the read-complete layout's buttons, counters, alert texts, spacers and
 * list, so callers need not look them up one by one. A binding comes from one of the two inflate
 * overloads, which inflate LayoutRes.layout_read_complete and pass the new root to bind, or from
 * calling bind directly on a root that is already inflated. bind checks eighteen child ids in a
 * fixed order. If every check passes it builds the binding through the private constructor;
 * otherwise it throws a NullPointerException carrying the resource name of the id that came back
 * null. All fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutReadCompleteBinding implements VBBinding {
  /**
   * Kept private and handed out only through getRoot; bind casts the view it receives to
   * FrameLayout, so the layout's top element must be a FrameLayout or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMarkFinished;

  @NonNull
  public final TextView btnReadOut;

  @NonNull
  public final LinearLayoutCompat layoutData;

  @NonNull
  public final LinearLayoutCompat layoutDone;

  @NonNull
  public final LinearLayoutCompat layoutMarkFinishedSnack;

  @NonNull
  public final LinearLayoutCompat llAlertBot;

  @NonNull
  public final LinearLayoutCompat llOverInfo;

  @NonNull
  public final RecyclerView rvReadItems;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvAlertBot;

  @NonNull
  public final TextView tvAlertTop;

  @NonNull
  public final TextView tvMarkFinishedMessage;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final TextView tvReadCountUnit;

  @NonNull
  public final TextView tvReadDone;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private, so instances come only from bind, which has already rejected null for each child; the
   * constructor itself stores its arguments without checking them.
   */
  private LayoutReadCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnMarkFinished, @NonNull TextView btnReadOut,
      @NonNull LinearLayoutCompat layoutData, @NonNull LinearLayoutCompat layoutDone,
      @NonNull LinearLayoutCompat layoutMarkFinishedSnack, @NonNull LinearLayoutCompat llAlertBot,
      @NonNull LinearLayoutCompat llOverInfo, @NonNull RecyclerView rvReadItems,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull TextView tvAlertBot,
      @NonNull TextView tvAlertTop, @NonNull TextView tvMarkFinishedMessage,
      @NonNull TextView tvReadCount, @NonNull TextView tvReadCountUnit,
      @NonNull TextView tvReadDone, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnMarkFinished = btnMarkFinished;
    this.btnReadOut = btnReadOut;
    this.layoutData = layoutData;
    this.layoutDone = layoutDone;
    this.layoutMarkFinishedSnack = layoutMarkFinishedSnack;
    this.llAlertBot = llAlertBot;
    this.llOverInfo = llOverInfo;
    this.rvReadItems = rvReadItems;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvAlertBot = tvAlertBot;
    this.tvAlertTop = tvAlertTop;
    this.tvMarkFinishedMessage = tvMarkFinishedMessage;
    this.tvReadCount = tvReadCount;
    this.tvReadCountUnit = tvReadCountUnit;
    this.tvReadDone = tvReadDone;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Returns the root typed as FrameLayout, so callers get FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so LayoutInflater has nothing to build the root's layout params from, and
   * the root is not attached anywhere.
   */
  @NonNull
  public static LayoutReadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, but
    // attachToRoot is always false here; with true, the inflater would return the parent, and bind
    // would be handed the wrong view.
    View root = inflater.inflate(LayoutRes.layout_read_complete, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadCompleteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup writes its id into id before the null check, so a break leaves id holding the id
    // that failed; the return inside the block is reached only when all eighteen results are
    // non-null.
    missingId: {
      id = ViewIds.btn_mark_finished;
      TextView btnMarkFinished = (TextView) N_2.a(id, rootView);
      if (btnMarkFinished == null) {
        break missingId;
      }

      id = ViewIds.btn_read_out;
      TextView btnReadOut = (TextView) N_2.a(id, rootView);
      if (btnReadOut == null) {
        break missingId;
      }

      id = ViewIds.layout_data;
      LinearLayoutCompat layoutData = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutData == null) {
        break missingId;
      }

      id = ViewIds.layout_done;
      LinearLayoutCompat layoutDone = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutDone == null) {
        break missingId;
      }

      id = ViewIds.layout_mark_finished_snack;
      LinearLayoutCompat layoutMarkFinishedSnack = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutMarkFinishedSnack == null) {
        break missingId;
      }

      id = ViewIds.ll_alert_bot;
      LinearLayoutCompat llAlertBot = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llAlertBot == null) {
        break missingId;
      }

      id = ViewIds.ll_over_info;
      LinearLayoutCompat llOverInfo = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llOverInfo == null) {
        break missingId;
      }

      id = ViewIds.rv_read_items;
      RecyclerView rvReadItems = (RecyclerView) N_2.a(id, rootView);
      if (rvReadItems == null) {
        break missingId;
      }

      id = ViewIds.space_bottom;
      Space spaceBottom = (Space) N_2.a(id, rootView);
      if (spaceBottom == null) {
        break missingId;
      }

      id = ViewIds.space_top;
      Space spaceTop = (Space) N_2.a(id, rootView);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.tv_alert_bot;
      TextView tvAlertBot = (TextView) N_2.a(id, rootView);
      if (tvAlertBot == null) {
        break missingId;
      }

      id = ViewIds.tv_alert_top;
      TextView tvAlertTop = (TextView) N_2.a(id, rootView);
      if (tvAlertTop == null) {
        break missingId;
      }

      id = ViewIds.tv_mark_finished_message;
      TextView tvMarkFinishedMessage = (TextView) N_2.a(id, rootView);
      if (tvMarkFinishedMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_read_count;
      TextView tvReadCount = (TextView) N_2.a(id, rootView);
      if (tvReadCount == null) {
        break missingId;
      }

      id = ViewIds.tv_read_count_unit;
      TextView tvReadCountUnit = (TextView) N_2.a(id, rootView);
      if (tvReadCountUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_read_done;
      TextView tvReadDone = (TextView) N_2.a(id, rootView);
      if (tvReadDone == null) {
        break missingId;
      }

      id = ViewIds.tv_title_1;
      TextView tvTitle1 = (TextView) N_2.a(id, rootView);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = ViewIds.tv_title_2;
      TextView tvTitle2 = (TextView) N_2.a(id, rootView);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // before a wrong root type; several arguments share a type (eight TextView, five
      // LinearLayoutCompat), so a swapped pair would still compile.
      return new LayoutReadCompleteBinding((FrameLayout) rootView, btnMarkFinished, btnReadOut,
          layoutData, layoutDone, layoutMarkFinishedSnack, llAlertBot, llOverInfo, rvReadItems,
          spaceBottom, spaceTop, tvAlertBot, tvAlertTop, tvMarkFinishedMessage, tvReadCount,
          tvReadCountUnit, tvReadDone, tvTitle1, tvTitle2);
    }
    // Example: if both tv_read_count and tv_title_1 are absent, the break after the tv_read_count
    // lookup fires first, id holds ViewIds.tv_read_count, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind and inflate never receive a
    // binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
