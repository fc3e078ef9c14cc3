/*
 * Binds the item_user_info layout: a LinearLayoutCompat root with five required children. These
 * are two AppCompatImageViews, a RoundedImageView from the roundedimageview library and two
 * TextViews. inflate produces the view tree and passes it to bind. bind casts each looked-up child
 * to its field type and fails on the first null, in the order copy icon, user icon, next icon,
 * description, name. getRoot exposes the root with its concrete type.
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

import com.google.android.gms.internal.mlkit_common.N_2;
import com.makeramen.roundedimageview.RoundedImageView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemUserInfoBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivUserCopy;

  /**
   * Typed as RoundedImageView, so the view under iv_user_icon must be that class or a subclass or
   * the cast in bind throws.
   */
  @NonNull
  public final RoundedImageView ivUserIcon;

  @NonNull
  public final AppCompatImageView ivUserNext;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  private ItemUserInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivUserCopy, @NonNull RoundedImageView ivUserIcon,
      @NonNull AppCompatImageView ivUserNext, @NonNull TextView tvUserDesc,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserCopy = ivUserCopy;
    this.ivUserIcon = ivUserIcon;
    this.ivUserNext = ivUserNext;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater can derive layout params from it even though attach is
    // false here.
    View root = inflater.inflate(LayoutRes.item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed check jump straight to the error code without nesting the
    // later lookups inside if statements.
    missingId: {
      id = ViewIds.iv_user_copy;
      AppCompatImageView ivUserCopy = (AppCompatImageView) N_2.a(id, rootView);
      if (ivUserCopy == null) {
        break missingId;
      }

      // This lookup runs only after iv_user_copy resolved; a missing iv_user_copy is reported
      // first even if this id is absent too.
      id = ViewIds.iv_user_icon;
      RoundedImageView ivUserIcon = (RoundedImageView) N_2.a(id, rootView);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_user_next;
      AppCompatImageView ivUserNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivUserNext == null) {
        break missingId;
      }

      id = ViewIds.tv_user_desc;
      TextView tvUserDesc = (TextView) N_2.a(id, rootView);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_user_name;
      TextView tvUserName = (TextView) N_2.a(id, rootView);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayoutCompat.
      return new ItemUserInfoBinding((LinearLayoutCompat) rootView, ivUserCopy, ivUserIcon,
          ivUserNext, tvUserDesc, tvUserName);
    }
    // The exception is a NullPointerException whose message gives the resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
