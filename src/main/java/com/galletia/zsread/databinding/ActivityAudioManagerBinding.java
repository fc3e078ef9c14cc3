/*
 * Inflates LayoutRes.activity_audio_manager and exposes its ConstraintLayout root plus forty-one
 * typed references in final fields. Both inflate overloads end in bind, which resolves forty ids
 * one after another through N_2.a, aborting at the first null, and reuses the root itself for the
 * field main. Only bind calls the private constructor, so every instance has passed all forty
 * checks. The arguments in that call must follow the constructor's parameter order exactly,
 * because many neighbouring parameters share a type and a swap would still compile.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.ListenBgView;
import com.galletia.zsread.widget.SuperCircleImageView;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * getRoot narrows VBBinding's root type to ConstraintLayout, so callers get the root without a
 * cast.
 */
public final class ActivityAudioManagerBinding implements VBBinding {
  /**
   * Same object as the public field main; both come from the single view passed to bind.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once by the constructor and never changes for the life of
   * the binding.
   */
  public final ImageButton btnAudioPlay;

  public final FragmentContainerView flListenDialogHost;

  public final AppCompatImageView ivAudioBg;

  public final AppCompatImageView ivAudioCatalog;

  public final SuperCircleImageView ivAudioCover;

  public final AppCompatImageView ivAudioEngineNext;

  public final AppCompatImageView ivAudioForward;

  public final AppCompatImageView ivAudioNext;

  public final AppCompatImageView ivAudioPrev;

  public final AppCompatImageView ivAudioRewind;

  public final AppCompatImageView ivAudioSource;

  public final AppCompatImageView ivAudioSpeed;

  public final AppCompatImageView ivAudioTimer;

  public final LinearLayout layoutAudioControls;

  public final LinearLayout layoutAudioFooter;

  public final ConstraintLayout layoutAudioOptions;

  /**
   * Typed as plain View, so bind accepts whatever class the lookup returns for this id without a
   * cast; the same holds for llAudioCatalog, llAudioSource, llAudioSpeed and llAudioTimer.
   */
  public final View llAudioBg;

  public final View llAudioCatalog;

  public final LinearLayout llAudioEngine;

  public final View llAudioSource;

  public final View llAudioSpeed;

  public final LinearLayout llAudioText;

  public final View llAudioTimer;

  public final ListenBgView lvListenBack;

  /**
   * Not looked up by id: it is the root view cast to ConstraintLayout, so main and getRoot()
   * always return the same object.
   */
  public final ConstraintLayout main;

  public final SeekBar sbAudioProgress;

  /**
   * The four Space fields go through the same required checks as the visible widgets, so removing
   * one from the layout also makes bind throw.
   */
  public final Space spaceAudioAfterPlay;

  public final Space spaceAudioAfterRewind;

  public final Space spaceAudioBeforeForward;

  public final Space spaceAudioBeforePlay;

  public final TextView tvAudioBg;

  public final TextView tvAudioCatalog;

  public final TextView tvAudioChapter;

  public final TextView tvAudioEngineLabel;

  public final TextView tvAudioEngineName;

  public final TextView tvAudioProgressEnd;

  public final TextView tvAudioProgressStart;

  public final TextView tvAudioSource;

  public final TextView tvAudioSpeed;

  public final TextView tvAudioText;

  public final TextView tvAudioTimer;

  /**
   * Inflates with no parent and no attaching; the caller places getRoot() into a hierarchy itself.
   */
  public static ActivityAudioManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAudioManagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false here; the view
    // is added below on request.
    View root = inflater.inflate(LayoutRes.activity_audio_manager, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the inflated root, whether or not it was attached.
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Forty-two parameters in a fixed order that matches the call in bind. Adding a view means
   * adding a field, a parameter, an assignment, a lookup and an argument, each in the matching
   * position.
   */
  private ActivityAudioManagerBinding(ConstraintLayout rootView,
      ImageButton btnAudioPlay, FragmentContainerView flListenDialogHost,
      AppCompatImageView ivAudioBg, AppCompatImageView ivAudioCatalog,
      SuperCircleImageView ivAudioCover, AppCompatImageView ivAudioEngineNext,
      AppCompatImageView ivAudioForward, AppCompatImageView ivAudioNext,
      AppCompatImageView ivAudioPrev, AppCompatImageView ivAudioRewind,
      AppCompatImageView ivAudioSource, AppCompatImageView ivAudioSpeed,
      AppCompatImageView ivAudioTimer, LinearLayout layoutAudioControls,
      LinearLayout layoutAudioFooter, ConstraintLayout layoutAudioOptions,
      View llAudioBg, View llAudioCatalog, LinearLayout llAudioEngine,
      View llAudioSource, View llAudioSpeed, LinearLayout llAudioText,
      View llAudioTimer, ListenBgView lvListenBack, ConstraintLayout main,
      SeekBar sbAudioProgress, Space spaceAudioAfterPlay,
      Space spaceAudioAfterRewind, Space spaceAudioBeforeForward,
      Space spaceAudioBeforePlay, TextView tvAudioBg,
      TextView tvAudioCatalog, TextView tvAudioChapter,
      TextView tvAudioEngineLabel, TextView tvAudioEngineName,
      TextView tvAudioProgressEnd, TextView tvAudioProgressStart,
      TextView tvAudioSource, TextView tvAudioSpeed,
      TextView tvAudioText, TextView tvAudioTimer) {
    this.rootView = rootView;
    this.btnAudioPlay = btnAudioPlay;
    this.flListenDialogHost = flListenDialogHost;
    this.ivAudioBg = ivAudioBg;
    this.ivAudioCatalog = ivAudioCatalog;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioEngineNext = ivAudioEngineNext;
    this.ivAudioForward = ivAudioForward;
    this.ivAudioNext = ivAudioNext;
    this.ivAudioPrev = ivAudioPrev;
    this.ivAudioRewind = ivAudioRewind;
    this.ivAudioSource = ivAudioSource;
    this.ivAudioSpeed = ivAudioSpeed;
    this.ivAudioTimer = ivAudioTimer;
    this.layoutAudioControls = layoutAudioControls;
    this.layoutAudioFooter = layoutAudioFooter;
    this.layoutAudioOptions = layoutAudioOptions;
    this.llAudioBg = llAudioBg;
    this.llAudioCatalog = llAudioCatalog;
    this.llAudioEngine = llAudioEngine;
    this.llAudioSource = llAudioSource;
    this.llAudioSpeed = llAudioSpeed;
    this.llAudioText = llAudioText;
    this.llAudioTimer = llAudioTimer;
    this.lvListenBack = lvListenBack;
    this.main = main;
    this.sbAudioProgress = sbAudioProgress;
    this.spaceAudioAfterPlay = spaceAudioAfterPlay;
    this.spaceAudioAfterRewind = spaceAudioAfterRewind;
    this.spaceAudioBeforeForward = spaceAudioBeforeForward;
    this.spaceAudioBeforePlay = spaceAudioBeforePlay;
    this.tvAudioBg = tvAudioBg;
    this.tvAudioCatalog = tvAudioCatalog;
    this.tvAudioChapter = tvAudioChapter;
    this.tvAudioEngineLabel = tvAudioEngineLabel;
    this.tvAudioEngineName = tvAudioEngineName;
    this.tvAudioProgressEnd = tvAudioProgressEnd;
    this.tvAudioProgressStart = tvAudioProgressStart;
    this.tvAudioSource = tvAudioSource;
    this.tvAudioSpeed = tvAudioSpeed;
    this.tvAudioText = tvAudioText;
    this.tvAudioTimer = tvAudioTimer;
  }

  /**
   * Each step stores the id in id, casts the lookup result to the field's class and breaks out on
   * null. The cast comes first, so a child of the wrong class throws ClassCastException instead of
   * the missing-view error.
   */
  public static ActivityAudioManagerBinding bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Local view variables go out of scope when the block is left, so on the error path only id
    // survives, which is why it is declared outside the label.
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, with both
      // btn_audio_play and tv_audio_timer absent, only the resource name of ViewIds.btn_audio_play
      // appears in the message.
      id = ViewIds.btn_audio_play;
      ImageButton btnAudioPlay = (ImageButton) N_2.a(id, rootView);
      if (btnAudioPlay == null) {
        break missingId;
      }

      id = ViewIds.fl_listen_dialog_host;
      FragmentContainerView flListenDialogHost = (FragmentContainerView) N_2.a(id, rootView);
      if (flListenDialogHost == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_bg;
      AppCompatImageView ivAudioBg = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioBg == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_catalog;
      AppCompatImageView ivAudioCatalog = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioCatalog == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_cover;
      // The casts to SuperCircleImageView here and to ListenBgView below require the layout to
      // declare those app widget classes, or subclasses of them, at these ids.
      SuperCircleImageView ivAudioCover = (SuperCircleImageView) N_2.a(id, rootView);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_engine_next;
      AppCompatImageView ivAudioEngineNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioEngineNext == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_forward;
      AppCompatImageView ivAudioForward = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioForward == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_next;
      AppCompatImageView ivAudioNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioNext == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_prev;
      AppCompatImageView ivAudioPrev = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioPrev == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_rewind;
      AppCompatImageView ivAudioRewind = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioRewind == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_source;
      AppCompatImageView ivAudioSource = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioSource == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_speed;
      AppCompatImageView ivAudioSpeed = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioSpeed == null) {
        break missingId;
      }

      id = ViewIds.iv_audio_timer;
      AppCompatImageView ivAudioTimer = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAudioTimer == null) {
        break missingId;
      }

      id = ViewIds.layout_audio_controls;
      LinearLayout layoutAudioControls = (LinearLayout) N_2.a(id, rootView);
      if (layoutAudioControls == null) {
        break missingId;
      }

      id = ViewIds.layout_audio_footer;
      LinearLayout layoutAudioFooter = (LinearLayout) N_2.a(id, rootView);
      if (layoutAudioFooter == null) {
        break missingId;
      }

      id = ViewIds.layout_audio_options;
      ConstraintLayout layoutAudioOptions = (ConstraintLayout) N_2.a(id, rootView);
      if (layoutAudioOptions == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_bg;
      // No cast here, so any View at this id passes and only a null result fails.
      View llAudioBg = N_2.a(id, rootView);
      if (llAudioBg == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_catalog;
      View llAudioCatalog = N_2.a(id, rootView);
      if (llAudioCatalog == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_engine;
      // Unlike the neighbouring ll_ ids that accept any View, this child is cast to LinearLayout,
      // so it must be one.
      LinearLayout llAudioEngine = (LinearLayout) N_2.a(id, rootView);
      if (llAudioEngine == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_source;
      View llAudioSource = N_2.a(id, rootView);
      if (llAudioSource == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_speed;
      View llAudioSpeed = N_2.a(id, rootView);
      if (llAudioSpeed == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_text;
      LinearLayout llAudioText = (LinearLayout) N_2.a(id, rootView);
      if (llAudioText == null) {
        break missingId;
      }

      id = ViewIds.ll_audio_timer;
      View llAudioTimer = N_2.a(id, rootView);
      if (llAudioTimer == null) {
        break missingId;
      }

      id = ViewIds.lv_listen_back;
      ListenBgView lvListenBack = (ListenBgView) N_2.a(id, rootView);
      if (lvListenBack == null) {
        break missingId;
      }

      // Assigned without updating id and without a null check; if rootView is not a
      // ConstraintLayout, the ClassCastException thrown here skips the error path entirely.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // From here id again tracks each lookup, so a miss on sb_audio_progress or any later id is
      // reported under that id's own name.
      id = ViewIds.sb_audio_progress;
      SeekBar sbAudioProgress = (SeekBar) N_2.a(id, rootView);
      if (sbAudioProgress == null) {
        break missingId;
      }

      id = ViewIds.space_audio_after_play;
      Space spaceAudioAfterPlay = (Space) N_2.a(id, rootView);
      if (spaceAudioAfterPlay == null) {
        break missingId;
      }

      id = ViewIds.space_audio_after_rewind;
      Space spaceAudioAfterRewind = (Space) N_2.a(id, rootView);
      if (spaceAudioAfterRewind == null) {
        break missingId;
      }

      id = ViewIds.space_audio_before_forward;
      Space spaceAudioBeforeForward = (Space) N_2.a(id, rootView);
      if (spaceAudioBeforeForward == null) {
        break missingId;
      }

      id = ViewIds.space_audio_before_play;
      Space spaceAudioBeforePlay = (Space) N_2.a(id, rootView);
      if (spaceAudioBeforePlay == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_bg;
      TextView tvAudioBg = (TextView) N_2.a(id, rootView);
      if (tvAudioBg == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_catalog;
      TextView tvAudioCatalog = (TextView) N_2.a(id, rootView);
      if (tvAudioCatalog == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_chapter;
      TextView tvAudioChapter = (TextView) N_2.a(id, rootView);
      if (tvAudioChapter == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_engine_label;
      TextView tvAudioEngineLabel = (TextView) N_2.a(id, rootView);
      if (tvAudioEngineLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_engine_name;
      TextView tvAudioEngineName = (TextView) N_2.a(id, rootView);
      if (tvAudioEngineName == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_progress_end;
      TextView tvAudioProgressEnd = (TextView) N_2.a(id, rootView);
      if (tvAudioProgressEnd == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_progress_start;
      TextView tvAudioProgressStart = (TextView) N_2.a(id, rootView);
      if (tvAudioProgressStart == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_source;
      TextView tvAudioSource = (TextView) N_2.a(id, rootView);
      if (tvAudioSource == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_speed;
      TextView tvAudioSpeed = (TextView) N_2.a(id, rootView);
      if (tvAudioSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_text;
      TextView tvAudioText = (TextView) N_2.a(id, rootView);
      if (tvAudioText == null) {
        break missingId;
      }

      id = ViewIds.tv_audio_timer;
      TextView tvAudioTimer = (TextView) N_2.a(id, rootView);
      if (tvAudioTimer == null) {
        break missingId;
      }

      // Reached only after all forty checks. rootView and main are passed as the same object, and
      // because the arguments are positional their order must mirror the constructor's parameter
      // list.
      return new ActivityAudioManagerBinding((ConstraintLayout) rootView, btnAudioPlay,
          flListenDialogHost, ivAudioBg, ivAudioCatalog, ivAudioCover, ivAudioEngineNext,
          ivAudioForward, ivAudioNext, ivAudioPrev, ivAudioRewind, ivAudioSource, ivAudioSpeed,
          ivAudioTimer, layoutAudioControls, layoutAudioFooter, layoutAudioOptions, llAudioBg,
          llAudioCatalog, llAudioEngine, llAudioSource, llAudioSpeed, llAudioText, llAudioTimer,
          lvListenBack, main, sbAudioProgress, spaceAudioAfterPlay, spaceAudioAfterRewind,
          spaceAudioBeforeForward, spaceAudioBeforePlay, tvAudioBg, tvAudioCatalog, tvAudioChapter,
          tvAudioEngineLabel, tvAudioEngineName, tvAudioProgressEnd, tvAudioProgressStart,
          tvAudioSource, tvAudioSpeed, tvAudioText, tvAudioTimer);
    }
    // getResourceName yields the package:type/entry form; an id unknown to the resources throws
    // Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive a NullPointerException carrying that name, so a crash log points straight at
    // the first missing child in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
