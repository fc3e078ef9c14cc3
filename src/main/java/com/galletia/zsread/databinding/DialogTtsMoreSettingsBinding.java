/*
 * Binds fifteen child views of the dialog_tts_more_settings layout under a LinearLayoutCompat
 * root: three LinearLayoutCompat rows, two SwitchCompat toggles, two image views, six labels and
 * two plain View dividers. Both inflate overloads funnel into bind. bind checks each id in a fixed
 * order and throws a NullPointerException naming the first absent one, so a binding either has all
 * fifteen references or is never created. The switches are exposed as raw widgets; reading or
 * changing their checked state is left to callers.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

/**
 * TTS 更多设置弹窗：跟随翻页、音混等
 */
public final class DialogTtsMoreSettingsBinding implements VBBinding {
  /**
   * Private and final; getRoot is the only way out, and it returns the same instance bind
   * received.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivAddVoiceNext;

  @NonNull
  public final AppCompatImageView ivCollapse;

  @NonNull
  public final LinearLayoutCompat layoutAddVoice;

  @NonNull
  public final LinearLayoutCompat layoutFollowPage;

  @NonNull
  public final LinearLayoutCompat layoutMixAudio;

  /**
   * The switch and its row are separate fields, and bind does not link them. A click listener on
   * layoutFollowPage has no effect on switchFollowPage unless a caller wires it.
   */
  @NonNull
  public final SwitchCompat switchFollowPage;

  @NonNull
  public final SwitchCompat switchMixAudio;

  @NonNull
  public final TextView tvAddVoiceTitle;

  @NonNull
  public final TextView tvFollowDesc;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final TextView tvMixDesc;

  @NonNull
  public final TextView tvMixTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, so bind applies no cast for view_divider_follow and accepts any widget type under
   * that id.
   */
  @NonNull
  public final View viewDividerFollow;

  @NonNull
  public final View viewDividerMix;

  /**
   * Private; only bind calls it, after every argument has passed its null check, which is why all
   * fields can be marked NonNull.
   */
  private DialogTtsMoreSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivAddVoiceNext, @NonNull AppCompatImageView ivCollapse,
      @NonNull LinearLayoutCompat layoutAddVoice, @NonNull LinearLayoutCompat layoutFollowPage,
      @NonNull LinearLayoutCompat layoutMixAudio, @NonNull SwitchCompat switchFollowPage,
      @NonNull SwitchCompat switchMixAudio, @NonNull TextView tvAddVoiceTitle,
      @NonNull TextView tvFollowDesc, @NonNull TextView tvFollowTitle, @NonNull TextView tvMixDesc,
      @NonNull TextView tvMixTitle, @NonNull TextView tvTitle, @NonNull View viewDividerFollow,
      @NonNull View viewDividerMix) {
    this.rootView = rootView;
    this.ivAddVoiceNext = ivAddVoiceNext;
    this.ivCollapse = ivCollapse;
    this.layoutAddVoice = layoutAddVoice;
    this.layoutFollowPage = layoutFollowPage;
    this.layoutMixAudio = layoutMixAudio;
    this.switchFollowPage = switchFollowPage;
    this.switchMixAudio = switchMixAudio;
    this.tvAddVoiceTitle = tvAddVoiceTitle;
    this.tvFollowDesc = tvFollowDesc;
    this.tvFollowTitle = tvFollowTitle;
    this.tvMixDesc = tvMixDesc;
    this.tvMixTitle = tvMixTitle;
    this.tvTitle = tvTitle;
    this.viewDividerFollow = viewDividerFollow;
    this.viewDividerMix = viewDividerMix;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTtsMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; the caller adds the returned root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout root, which bind must receive. The manual
    // addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.dialog_tts_more_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsMoreSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_add_voice_next;
      AppCompatImageView ivAddVoiceNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivAddVoiceNext == null) {
        break missingId;
      }

      id = ViewIds.iv_collapse;
      AppCompatImageView ivCollapse = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCollapse == null) {
        break missingId;
      }

      id = ViewIds.layout_add_voice;
      LinearLayoutCompat layoutAddVoice = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutAddVoice == null) {
        break missingId;
      }

      id = ViewIds.layout_follow_page;
      LinearLayoutCompat layoutFollowPage = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutFollowPage == null) {
        break missingId;
      }

      id = ViewIds.layout_mix_audio;
      LinearLayoutCompat layoutMixAudio = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutMixAudio == null) {
        break missingId;
      }

      id = ViewIds.switch_follow_page;
      // The cast means a view with this id that is not a SwitchCompat raises ClassCastException;
      // the missing-view error covers only null results.
      SwitchCompat switchFollowPage = (SwitchCompat) N_2.a(id, rootView);
      if (switchFollowPage == null) {
        break missingId;
      }

      id = ViewIds.switch_mix_audio;
      SwitchCompat switchMixAudio = (SwitchCompat) N_2.a(id, rootView);
      if (switchMixAudio == null) {
        break missingId;
      }

      id = ViewIds.tv_add_voice_title;
      TextView tvAddVoiceTitle = (TextView) N_2.a(id, rootView);
      if (tvAddVoiceTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_follow_desc;
      TextView tvFollowDesc = (TextView) N_2.a(id, rootView);
      if (tvFollowDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_follow_title;
      TextView tvFollowTitle = (TextView) N_2.a(id, rootView);
      if (tvFollowTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_mix_desc;
      TextView tvMixDesc = (TextView) N_2.a(id, rootView);
      if (tvMixDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_mix_title;
      TextView tvMixTitle = (TextView) N_2.a(id, rootView);
      if (tvMixTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) N_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_divider_follow;
      View viewDividerFollow = N_2.a(id, rootView);
      if (viewDividerFollow == null) {
        break missingId;
      }

      id = ViewIds.view_divider_mix;
      // Last lookup; after it, every local is known non-null and the constructor can be called.
      View viewDividerMix = N_2.a(id, rootView);
      if (viewDividerMix == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a LinearLayoutCompat. Otherwise a
      // ClassCastException follows even though every child was found.
      return new DialogTtsMoreSettingsBinding((LinearLayoutCompat) rootView, ivAddVoiceNext,
          ivCollapse, layoutAddVoice, layoutFollowPage, layoutMixAudio, switchFollowPage,
          switchMixAudio, tvAddVoiceTitle, tvFollowDesc, tvFollowTitle, tvMixDesc, tvMixTitle,
          tvTitle, viewDividerFollow, viewDividerMix);
    }
    // Reached only by a break, so the message always names a lookup that returned null, in the
    // package:type/entry form getResourceName produces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
