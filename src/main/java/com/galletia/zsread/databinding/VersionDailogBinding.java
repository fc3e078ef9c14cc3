/*
 * Wraps a dialog layout whose root is a FrameLayout and exposes thirteen child views, several of
 * custom widget types. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves each ID in declaration order, casting and null-checking each result, and throws at the
 * first failure. Only a fully resolved set reaches the private constructor, so every public field
 * of a returned binding is non-null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.FontSelectView;
import com.galletia.zsread.widget.ZSMaxHeightScrollView;
import com.galletia.zsread.widget.ZSRatioFrameLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class VersionDailogBinding implements VBBinding {
  /**
   * The inflated root, cast from the View passed to bind; it is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ZSRatioFrameLayout, so the layout must declare that class or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final ZSRatioFrameLayout flVersionHead;

  @NonNull
  public final ImageView ivVersionClose;

  @NonNull
  public final ImageView ivVersionHeadBg;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llHint;

  @NonNull
  public final LinearLayout llVersionContent;

  /**
   * Typed as ZSMaxHeightScrollView; the same cast rule applies as for flVersionHead.
   */
  @NonNull
  public final ZSMaxHeightScrollView svBody;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvVersionDesc;

  /**
   * Declared as FontSelectView rather than TextView, so the layout entry for tv_version_load must
   * be that class or a subclass.
   */
  @NonNull
  public final FontSelectView tvVersionLoad;

  @NonNull
  public final TextView tvVersionMain;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionUpdate;

  public static VersionDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: it gives layout params during inflation
   * and then receives the root through addView.
   */
  public static VersionDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.version_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parameter order must match the argument list in bind. Same-typed neighbours such as the two
   * ImageViews, the two LinearLayoutCompats and the five TextViews could be swapped without a
   * compile error.
   */
  private VersionDailogBinding(@NonNull FrameLayout rootView,
      @NonNull ZSRatioFrameLayout flVersionHead, @NonNull ImageView ivVersionClose,
      @NonNull ImageView ivVersionHeadBg, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llHint, @NonNull LinearLayout llVersionContent,
      @NonNull ZSMaxHeightScrollView svBody, @NonNull TextView tvHint,
      @NonNull TextView tvVersionDesc, @NonNull FontSelectView tvVersionLoad,
      @NonNull TextView tvVersionMain, @NonNull TextView tvVersionName,
      @NonNull TextView tvVersionUpdate) {
    this.rootView = rootView;
    this.flVersionHead = flVersionHead;
    this.ivVersionClose = ivVersionClose;
    this.ivVersionHeadBg = ivVersionHeadBg;
    this.llBottom = llBottom;
    this.llHint = llHint;
    this.llVersionContent = llVersionContent;
    this.svBody = svBody;
    this.tvHint = tvHint;
    this.tvVersionDesc = tvVersionDesc;
    this.tvVersionLoad = tvVersionLoad;
    this.tvVersionMain = tvVersionMain;
    this.tvVersionName = tvVersionName;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  /**
   * Thirteen checks run in the order of the fields. The first null result ends the method with a
   * NullPointerException whose message carries the resource entry name of that ID.
   */
  public static VersionDailogBinding bind(@NonNull View view) {
    @Nullable
    ZSRatioFrameLayout flVersionHead = (ZSRatioFrameLayout) N_2.a(ViewIds.fl_version_head, view);

    if (flVersionHead == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.fl_version_head));
    }

    @Nullable
    ImageView ivVersionClose = (ImageView) N_2.a(ViewIds.iv_version_close, view);

    if (ivVersionClose == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.iv_version_close));
    }

    @Nullable
    ImageView ivVersionHeadBg = (ImageView) N_2.a(ViewIds.iv_version_head_bg, view);

    if (ivVersionHeadBg == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.iv_version_head_bg));
    }

    @Nullable
    LinearLayoutCompat llBottom = (LinearLayoutCompat) N_2.a(ViewIds.ll_bottom, view);

    if (llBottom == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.ll_bottom));
    }

    @Nullable
    LinearLayoutCompat llHint = (LinearLayoutCompat) N_2.a(ViewIds.ll_hint, view);

    if (llHint == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.ll_hint));
    }

    // This one is a plain LinearLayout while llBottom and llHint are LinearLayoutCompat, so each
    // cast must match what the layout declares for that ID.
    @Nullable
    LinearLayout llVersionContent = (LinearLayout) N_2.a(ViewIds.ll_version_content, view);

    if (llVersionContent == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.ll_version_content));
    }

    @Nullable
    ZSMaxHeightScrollView svBody = (ZSMaxHeightScrollView) N_2.a(ViewIds.sv_body, view);

    if (svBody == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.sv_body));
    }

    @Nullable
    TextView tvHint = (TextView) N_2.a(ViewIds.tv_hint, view);

    if (tvHint == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_hint));
    }

    @Nullable
    TextView tvVersionDesc = (TextView) N_2.a(ViewIds.tv_version_desc, view);

    if (tvVersionDesc == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_version_desc));
    }

    // If the value N_2.a returns for this ID is not a FontSelectView, the cast throws
    // ClassCastException before the null check runs.
    @Nullable
    FontSelectView tvVersionLoad = (FontSelectView) N_2.a(ViewIds.tv_version_load, view);

    if (tvVersionLoad == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_version_load));
    }

    @Nullable
    TextView tvVersionMain = (TextView) N_2.a(ViewIds.tv_version_main, view);

    if (tvVersionMain == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_version_main));
    }

    @Nullable
    TextView tvVersionName = (TextView) N_2.a(ViewIds.tv_version_name, view);

    if (tvVersionName == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_version_name));
    }

    @Nullable
    TextView tvVersionUpdate = (TextView) N_2.a(ViewIds.tv_version_update, view);

    if (tvVersionUpdate == null) {
      throw new NullPointerException("Missing required view with ID: "
              + view.getResources().getResourceName(ViewIds.tv_version_update));
    }

    // The root is cast to FrameLayout only after all children pass, so a root of another type
    // fails here.
    return new VersionDailogBinding((FrameLayout) view, flVersionHead, ivVersionClose,
        ivVersionHeadBg, llBottom, llHint, llVersionContent, svBody, tvHint, tvVersionDesc,
        tvVersionLoad, tvVersionMain, tvVersionName, tvVersionUpdate);
  }
}
