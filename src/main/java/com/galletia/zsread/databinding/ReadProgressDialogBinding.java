/*
 * Wraps a dialog layout whose root is a LinearLayoutCompat and exposes thirteen child views as
 * public final fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each child ID in a fixed order and stops with a NullPointerException at the first one
 * absent. Only when all thirteen are found does it call the private constructor, after which
 * callers place the tree through getRoot and fill it through the fields.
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
import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ZSReadScaleView;
import com.galletia.zsread.widget.seeker.ReadProgressBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ReadProgressDialogBinding implements VBBinding {
  /**
   * The inflated root itself, cast from the View given to bind; it is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final CardView cvProgressRoot;

  /**
   * Has the same class as the root but is a separate child resolved by its own ID, not the root
   * itself.
   */
  @NonNull
  public final LinearLayoutCompat llBody;

  /**
   * Typed as ReadProgressBar, so the layout must declare that class or a subclass for the cast in
   * bind to succeed.
   */
  @NonNull
  public final ReadProgressBar sbProgress;

  /**
   * Typed as ZSReadScaleView; the same cast rule applies as for sbProgress.
   */
  @NonNull
  public final ZSReadScaleView svProgressData;

  @NonNull
  public final TextView tvProgressCenter;

  @NonNull
  public final TextView tvProgressName;

  @NonNull
  public final TextView tvProgressProgress;

  @NonNull
  public final TextView tvProgressTotal;

  @NonNull
  public final TextView tvReadDays;

  @NonNull
  public final TextView tvReadPlan;

  @NonNull
  public final TextView tvReadToday;

  @NonNull
  public final TextView tvReadTotal;

  public static ReadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root comes back detached and the caller adds it. With true,
   * parent supplies layout params during inflation and is also the target of addView, so it must
   * not be null.
   */
  public static ReadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.read_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Private, so a binding exists only once bind has found every view. Nine parameters share the
   * TextView type, so their order must match the argument list in bind exactly; swapping two would
   * still compile and silently mix up the fields.
   */
  private ReadProgressDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnBack, @NonNull CardView cvProgressRoot,
      @NonNull LinearLayoutCompat llBody, @NonNull ReadProgressBar sbProgress,
      @NonNull ZSReadScaleView svProgressData, @NonNull TextView tvProgressCenter,
      @NonNull TextView tvProgressName, @NonNull TextView tvProgressProgress,
      @NonNull TextView tvProgressTotal, @NonNull TextView tvReadDays,
      @NonNull TextView tvReadPlan, @NonNull TextView tvReadToday, @NonNull TextView tvReadTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cvProgressRoot = cvProgressRoot;
    this.llBody = llBody;
    this.sbProgress = sbProgress;
    this.svProgressData = svProgressData;
    this.tvProgressCenter = tvProgressCenter;
    this.tvProgressName = tvProgressName;
    this.tvProgressProgress = tvProgressProgress;
    this.tvProgressTotal = tvProgressTotal;
    this.tvReadDays = tvReadDays;
    this.tvReadPlan = tvReadPlan;
    this.tvReadToday = tvReadToday;
    this.tvReadTotal = tvReadTotal;
  }

  /**
   * Each result is cast to its field's type and checked before the next ID is tried. The exception
   * message uses getResourceName on the ID, so it reports the entry name rather than the raw
   * integer.
   */
  public static ReadProgressDialogBinding bind(@NonNull View view) {
    @Nullable
    TextView btnBack = (TextView) N_2.a(ViewIds.btn_back, view);

    if (btnBack == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.btn_back));
    }

    @Nullable
    CardView cvProgressRoot = (CardView) N_2.a(ViewIds.cv_progress_root, view);

    if (cvProgressRoot == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.cv_progress_root));
    }

    @Nullable
    LinearLayoutCompat llBody = (LinearLayoutCompat) N_2.a(ViewIds.ll_body, view);

    if (llBody == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.ll_body));
    }

    @Nullable
    ReadProgressBar sbProgress = (ReadProgressBar) N_2.a(ViewIds.sb_progress, view);

    if (sbProgress == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.sb_progress));
    }

    @Nullable
    ZSReadScaleView svProgressData = (ZSReadScaleView) N_2.a(ViewIds.sv_progress_data, view);

    if (svProgressData == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.sv_progress_data));
    }

    @Nullable
    TextView tvProgressCenter = (TextView) N_2.a(ViewIds.tv_progress_center, view);

    if (tvProgressCenter == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_progress_center));
    }

    @Nullable
    TextView tvProgressName = (TextView) N_2.a(ViewIds.tv_progress_name, view);

    if (tvProgressName == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_progress_name));
    }

    @Nullable
    TextView tvProgressProgress = (TextView) N_2.a(ViewIds.tv_progress_progress, view);

    if (tvProgressProgress == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_progress_progress));
    }

    @Nullable
    TextView tvProgressTotal = (TextView) N_2.a(ViewIds.tv_progress_total, view);

    if (tvProgressTotal == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_progress_total));
    }

    // For example, if tv_read_days is the only ID absent, the eight earlier checks pass, this one
    // throws, and the views already found are dropped with no binding returned.
    @Nullable
    TextView tvReadDays = (TextView) N_2.a(ViewIds.tv_read_days, view);

    if (tvReadDays == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_read_days));
    }

    @Nullable
    TextView tvReadPlan = (TextView) N_2.a(ViewIds.tv_read_plan, view);

    if (tvReadPlan == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_read_plan));
    }

    @Nullable
    TextView tvReadToday = (TextView) N_2.a(ViewIds.tv_read_today, view);

    if (tvReadToday == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_read_today));
    }

    @Nullable
    TextView tvReadTotal = (TextView) N_2.a(ViewIds.tv_read_total, view);

    if (tvReadTotal == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_read_total));
    }

    // The root cast runs only after every child is found, so a root of another type fails here
    // with ClassCastException rather than earlier.
    return new ReadProgressDialogBinding((LinearLayoutCompat) view, btnBack, cvProgressRoot, llBody,
        sbProgress, svProgressData, tvProgressCenter, tvProgressName, tvProgressProgress,
        tvProgressTotal, tvReadDays, tvReadPlan, tvReadToday, tvReadTotal);
  }
}
