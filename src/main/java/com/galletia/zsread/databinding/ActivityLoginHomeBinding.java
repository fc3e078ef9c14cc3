/*
 * Wraps the activity_login_home layout in one object whose final fields hold the root
 * ConstraintLayout and twelve child views, so callers read fields instead of fetching views
 * themselves. Both inflate overloads build the view tree and hand it to bind. bind passes each id,
 * with the root, to N_2.a in a fixed order, and calls the private constructor only when all twelve
 * results are non-null. Fields are assigned once, so a binding stays tied to the tree it was built
 * from.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityLoginHomeBinding implements VBBinding {
  /**
   * Root of the bound tree. It is private, unlike the child fields, and callers reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLoginOther;

  @NonNull
  public final TextView btnLoginService;

  @NonNull
  public final TextView btnWechatLogin;

  @NonNull
  public final TextView btnWechatQrcodeLogin;

  @NonNull
  public final AppCompatImageView ivLoginAgreementCheck;

  @NonNull
  public final LinearLayoutCompat llLoginAgreement;

  @NonNull
  public final LinearLayoutCompat llLoginEntry;

  @NonNull
  public final ProgressBar pbWechatQrcodeLoading;

  @NonNull
  public final TextView tvLastLogin;

  @NonNull
  public final TextView tvLoginAgreement;

  @NonNull
  public final TextView tvLoginEnv;

  @NonNull
  public final AppCompatTextView tvLoginSlogan;

  private ActivityLoginHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLoginOther, @NonNull TextView btnLoginService,
      @NonNull TextView btnWechatLogin, @NonNull TextView btnWechatQrcodeLogin,
      @NonNull AppCompatImageView ivLoginAgreementCheck,
      @NonNull LinearLayoutCompat llLoginAgreement, @NonNull LinearLayoutCompat llLoginEntry,
      @NonNull ProgressBar pbWechatQrcodeLoading, @NonNull TextView tvLastLogin,
      @NonNull TextView tvLoginAgreement, @NonNull TextView tvLoginEnv,
      @NonNull AppCompatTextView tvLoginSlogan) {
    this.rootView = rootView;
    this.btnLoginOther = btnLoginOther;
    this.btnLoginService = btnLoginService;
    this.btnWechatLogin = btnWechatLogin;
    this.btnWechatQrcodeLogin = btnWechatQrcodeLogin;
    this.ivLoginAgreementCheck = ivLoginAgreementCheck;
    this.llLoginAgreement = llLoginAgreement;
    this.llLoginEntry = llLoginEntry;
    this.pbWechatQrcodeLoading = pbWechatQrcodeLoading;
    this.tvLastLogin = tvLastLogin;
    this.tvLoginAgreement = tvLoginAgreement;
    this.tvLoginEnv = tvLoginEnv;
    this.tvLoginSlogan = tvLoginSlogan;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout attributes are
   * not turned into LayoutParams by a parent.
   */
  @NonNull
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(LayoutRes.activity_login_home, parent, false);
    // Attaching by hand keeps the return value the layout root. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup came back null.
    int id;
    // Each step sets id before the lookup. A null result breaks straight to the error path below.
    // Reaching the return inside the block means all twelve views were found.
    missingId: {
      id = ViewIds.btn_login_other;
      // The cast is not checked against the layout. A view with this id but another class fails
      // with ClassCastException, not with the missing-view message.
      TextView btnLoginOther = (TextView) N_2.a(id, rootView);
      if (btnLoginOther == null) {
        break missingId;
      }

      id = ViewIds.btn_login_service;
      TextView btnLoginService = (TextView) N_2.a(id, rootView);
      if (btnLoginService == null) {
        break missingId;
      }

      id = ViewIds.btn_wechat_login;
      TextView btnWechatLogin = (TextView) N_2.a(id, rootView);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = ViewIds.btn_wechat_qrcode_login;
      TextView btnWechatQrcodeLogin = (TextView) N_2.a(id, rootView);
      if (btnWechatQrcodeLogin == null) {
        break missingId;
      }

      id = ViewIds.iv_login_agreement_check;
      AppCompatImageView ivLoginAgreementCheck = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLoginAgreementCheck == null) {
        break missingId;
      }

      id = ViewIds.ll_login_agreement;
      LinearLayoutCompat llLoginAgreement = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLoginAgreement == null) {
        break missingId;
      }

      id = ViewIds.ll_login_entry;
      LinearLayoutCompat llLoginEntry = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLoginEntry == null) {
        break missingId;
      }

      id = ViewIds.pb_wechat_qrcode_loading;
      ProgressBar pbWechatQrcodeLoading = (ProgressBar) N_2.a(id, rootView);
      if (pbWechatQrcodeLoading == null) {
        break missingId;
      }

      id = ViewIds.tv_last_login;
      TextView tvLastLogin = (TextView) N_2.a(id, rootView);
      if (tvLastLogin == null) {
        break missingId;
      }

      id = ViewIds.tv_login_agreement;
      TextView tvLoginAgreement = (TextView) N_2.a(id, rootView);
      if (tvLoginAgreement == null) {
        break missingId;
      }

      id = ViewIds.tv_login_env;
      TextView tvLoginEnv = (TextView) N_2.a(id, rootView);
      if (tvLoginEnv == null) {
        break missingId;
      }

      id = ViewIds.tv_login_slogan;
      AppCompatTextView tvLoginSlogan = (AppCompatTextView) N_2.a(id, rootView);
      if (tvLoginSlogan == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another class throws
      // ClassCastException.
      return new ActivityLoginHomeBinding((ConstraintLayout) rootView, btnLoginOther,
          btnLoginService, btnWechatLogin, btnWechatQrcodeLogin, ivLoginAgreementCheck,
          llLoginAgreement, llLoginEntry, pbWechatQrcodeLoading, tvLastLogin, tvLoginAgreement,
          tvLoginEnv, tvLoginSlogan);
    }
    // Example: if tv_login_env is the first lookup to return null, id still equals
    // ViewIds.tv_login_env, and the message ends with that resource's full name from
    // getResourceName. Lookups after the first miss never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
