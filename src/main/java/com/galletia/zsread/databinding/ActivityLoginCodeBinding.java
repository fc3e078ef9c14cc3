/*
 * Binds the login-code layout, a ConstraintLayout root holding text fields, buttons, images and
 * ConstraintLayout helpers, to a holder with nineteen final typed references. inflate builds
 * LayoutRes.activity_login_code and passes the root to bind. bind checks each id in field order
 * and either builds the instance or throws, naming the first missing id. Helpers such as Barrier,
 * Flow, Group and Guideline are bound the same way as visible views, so removing any of them from
 * the layout makes bind fail at runtime, not at compile time.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityLoginCodeBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that places itself against the edges of the views it
   * references. It is held here like any view and is required by bind.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView btnLoginCode;

  @NonNull
  public final TextView btnLoginOther;

  @NonNull
  public final TextView btnLoginSubmit;

  @NonNull
  public final AppCompatEditText etContentCall;

  @NonNull
  public final AppCompatEditText etContentCode;

  /**
   * Flow is a ConstraintLayout virtual layout that arranges the views it references. It has its
   * own id, and bind requires it just like a visible view.
   */
  @NonNull
  public final Flow flow;

  /**
   * In ConstraintLayout, setting a Group's visibility applies that visibility to every view the
   * Group references.
   */
  @NonNull
  public final Group group2;

  /**
   * A Guideline is an invisible anchor line inside the ConstraintLayout. It draws nothing, but
   * bind still needs a view with this id to succeed.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivContentClear;

  @NonNull
  public final AppCompatImageView ivLoginAuth;

  @NonNull
  public final AppCompatImageView ivLoginQq;

  @NonNull
  public final LinearLayoutCompat llLoginAuth;

  /**
   * Space takes up room without drawing anything. Like the helpers, it is checked by bind and must
   * be present.
   */
  @NonNull
  public final Space spaceHead;

  @NonNull
  public final TextView tvLoginAuth;

  @NonNull
  public final AppCompatTextView tvLoginDesc;

  @NonNull
  public final TextView tvLoginEnv;

  @NonNull
  public final AppCompatTextView tvLoginTitle;

  /**
   * The nineteen views and the root are passed by position, in the same order bind looks them up.
   * Several share a type (five TextView fields and four AppCompatImageView fields), so a
   * misordered argument would compile yet bind the wrong view.
   */
  private ActivityLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier2, @NonNull TextView btnLoginCode, @NonNull TextView btnLoginOther,
      @NonNull TextView btnLoginSubmit, @NonNull AppCompatEditText etContentCall,
      @NonNull AppCompatEditText etContentCode, @NonNull Flow flow, @NonNull Group group2,
      @NonNull Guideline guideline4, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivContentClear, @NonNull AppCompatImageView ivLoginAuth,
      @NonNull AppCompatImageView ivLoginQq, @NonNull LinearLayoutCompat llLoginAuth,
      @NonNull Space spaceHead, @NonNull TextView tvLoginAuth,
      @NonNull AppCompatTextView tvLoginDesc, @NonNull TextView tvLoginEnv,
      @NonNull AppCompatTextView tvLoginTitle) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.btnLoginCode = btnLoginCode;
    this.btnLoginOther = btnLoginOther;
    this.btnLoginSubmit = btnLoginSubmit;
    this.etContentCall = etContentCall;
    this.etContentCode = etContentCode;
    this.flow = flow;
    this.group2 = group2;
    this.guideline4 = guideline4;
    this.ivClose = ivClose;
    this.ivContentClear = ivContentClear;
    this.ivLoginAuth = ivLoginAuth;
    this.ivLoginQq = ivLoginQq;
    this.llLoginAuth = llLoginAuth;
    this.spaceHead = spaceHead;
    this.tvLoginAuth = tvLoginAuth;
    this.tvLoginDesc = tvLoginDesc;
    this.tvLoginEnv = tvLoginEnv;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so inflate returns the layout root. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutRes.activity_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the fields' alphabetical order. If barrier2 is absent, none of the
    // eighteen later ids is looked up and the error names barrier2.
    missingId: {
      id = ViewIds.barrier2;
      Barrier barrier2 = (Barrier) N_2.a(id, rootView);
      if (barrier2 == null) {
        break missingId;
      }

      id = ViewIds.btn_login_code;
      TextView btnLoginCode = (TextView) N_2.a(id, rootView);
      if (btnLoginCode == null) {
        break missingId;
      }

      id = ViewIds.btn_login_other;
      TextView btnLoginOther = (TextView) N_2.a(id, rootView);
      if (btnLoginOther == null) {
        break missingId;
      }

      id = ViewIds.btn_login_submit;
      TextView btnLoginSubmit = (TextView) N_2.a(id, rootView);
      if (btnLoginSubmit == null) {
        break missingId;
      }

      id = ViewIds.et_content_call;
      AppCompatEditText etContentCall = (AppCompatEditText) N_2.a(id, rootView);
      if (etContentCall == null) {
        break missingId;
      }

      id = ViewIds.et_content_code;
      AppCompatEditText etContentCode = (AppCompatEditText) N_2.a(id, rootView);
      if (etContentCode == null) {
        break missingId;
      }

      id = ViewIds.flow;
      // A Flow is looked up and cast like any other view. A view of another class under this id
      // would throw ClassCastException.
      Flow flow = (Flow) N_2.a(id, rootView);
      if (flow == null) {
        break missingId;
      }

      id = ViewIds.group2;
      Group group2 = (Group) N_2.a(id, rootView);
      if (group2 == null) {
        break missingId;
      }

      id = ViewIds.guideline4;
      Guideline guideline4 = (Guideline) N_2.a(id, rootView);
      if (guideline4 == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_content_clear;
      AppCompatImageView ivContentClear = (AppCompatImageView) N_2.a(id, rootView);
      if (ivContentClear == null) {
        break missingId;
      }

      id = ViewIds.iv_login_auth;
      AppCompatImageView ivLoginAuth = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLoginAuth == null) {
        break missingId;
      }

      id = ViewIds.iv_login_qq;
      AppCompatImageView ivLoginQq = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = ViewIds.ll_login_auth;
      LinearLayoutCompat llLoginAuth = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLoginAuth == null) {
        break missingId;
      }

      id = ViewIds.space_head;
      Space spaceHead = (Space) N_2.a(id, rootView);
      if (spaceHead == null) {
        break missingId;
      }

      id = ViewIds.tv_login_auth;
      TextView tvLoginAuth = (TextView) N_2.a(id, rootView);
      if (tvLoginAuth == null) {
        break missingId;
      }

      id = ViewIds.tv_login_desc;
      AppCompatTextView tvLoginDesc = (AppCompatTextView) N_2.a(id, rootView);
      if (tvLoginDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_login_env;
      TextView tvLoginEnv = (TextView) N_2.a(id, rootView);
      if (tvLoginEnv == null) {
        break missingId;
      }

      id = ViewIds.tv_login_title;
      AppCompatTextView tvLoginTitle = (AppCompatTextView) N_2.a(id, rootView);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root cast needs a
      // ConstraintLayout.
      return new ActivityLoginCodeBinding((ConstraintLayout) rootView, barrier2, btnLoginCode,
          btnLoginOther, btnLoginSubmit, etContentCall, etContentCode, flow, group2, guideline4,
          ivClose, ivContentClear, ivLoginAuth, ivLoginQq, llLoginAuth, spaceHead, tvLoginAuth,
          tvLoginDesc, tvLoginEnv, tvLoginTitle);
    }
    // Only the first missing id is reported, so once it is restored, the next run may report
    // another missing id further down the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
