/*
 * Builds a typed holder for the phone-binding screen's views. inflate creates the layout root,
 * optionally adds it to a parent, and passes it to bind. bind gets seven required child views from
 * N_2.a by id and stores them in public final fields, so callers reach them without casts. If any
 * lookup returns null, bind throws instead of returning, so a holder exists only with every field
 * non-null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBindPhoneBinding implements VBBinding {
  /**
   * Kept private and exposed through getRoot, which the VBBinding contract requires.
   */
  private final LinearLayoutCompat rootView;

  public final TextView btnLoginCode;

  public final TextView btnSubmit;

  public final AppCompatEditText etContentCall;

  public final EditText etContentCode;

  public final AppCompatImageView ivContentClear;

  public final TextView tvBindHints;

  public final TextView tvBindTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument has passed its null
   * check.
   */
  private ActivityBindPhoneBinding(LinearLayoutCompat rootView, TextView btnLoginCode,
      TextView btnSubmit, AppCompatEditText etContentCall, EditText etContentCode,
      AppCompatImageView ivContentClear, TextView tvBindHints, TextView tvBindTitle) {
    this.rootView = rootView;
    this.btnLoginCode = btnLoginCode;
    this.btnSubmit = btnSubmit;
    this.etContentCall = etContentCall;
    this.etContentCode = etContentCode;
    this.ivContentClear = ivContentClear;
    this.tvBindHints = tvBindHints;
    this.tvBindTitle = tvBindTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs, rather
    // than parent. parent, when non-null, still supplies the layout params. The view is added by
    // hand below only when asked.
    View root = inflater.inflate(LayoutRes.activity_bind_phone, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindPhoneBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before checking the result. A null result breaks out of this
    // block with id still naming that view, so only the first missing view in this order is
    // reported.
    missingId: {
      id = ViewIds.btn_login_code;
      TextView btnLoginCode = (TextView) N_2.a(id, rootView);
      if (btnLoginCode == null) {
        break missingId;
      }

      id = ViewIds.btn_submit;
      TextView btnSubmit = (TextView) N_2.a(id, rootView);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.et_content_call;
      AppCompatEditText etContentCall = (AppCompatEditText) N_2.a(id, rootView);
      if (etContentCall == null) {
        break missingId;
      }

      id = ViewIds.et_content_code;
      EditText etContentCode = (EditText) N_2.a(id, rootView);
      if (etContentCode == null) {
        break missingId;
      }

      id = ViewIds.iv_content_clear;
      AppCompatImageView ivContentClear = (AppCompatImageView) N_2.a(id, rootView);
      if (ivContentClear == null) {
        break missingId;
      }

      id = ViewIds.tv_bind_hints;
      TextView tvBindHints = (TextView) N_2.a(id, rootView);
      if (tvBindHints == null) {
        break missingId;
      }

      id = ViewIds.tv_bind_title;
      TextView tvBindTitle = (TextView) N_2.a(id, rootView);
      if (tvBindTitle == null) {
        break missingId;
      }

      // Reached only when all seven checks pass. The cast throws ClassCastException if the layout
      // root is not a LinearLayoutCompat.
      return new ActivityBindPhoneBinding((LinearLayoutCompat) rootView, btnLoginCode, btnSubmit,
          etContentCall, etContentCode, ivContentClear, tvBindHints, tvBindTitle);
    }
    // Reached only through a break. For example, if btn_login_code and btn_submit are found but
    // et_content_call is not, id holds ViewIds.et_content_call and the message ends with its
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
