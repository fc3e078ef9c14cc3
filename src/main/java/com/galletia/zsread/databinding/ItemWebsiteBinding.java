/*
 * Binds the item_website row: a LinearLayoutCompat root with five required children. These are a
 * check image, a site icon, a more button image and two text views for name and url. inflate
 * builds the tree and calls bind, which checks the ids in that order and stops at the first null.
 * ItemWebsiteFavoriteBinding below uses four of the same ids under a ConstraintLayout root.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemWebsiteBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  /**
   * Declared as ImageView rather than AppCompatImageView, so any ImageView subclass under
   * iv_web_icon passes the cast in bind.
   */
  @NonNull
  public final ImageView ivWebIcon;

  @NonNull
  public final ImageView ivWebMore;

  @NonNull
  public final TextView tvWebName;

  @NonNull
  public final TextView tvWebUrl;

  private ItemWebsiteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull ImageView ivWebIcon,
      @NonNull ImageView ivWebMore, @NonNull TextView tvWebName, @NonNull TextView tvWebUrl) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivWebIcon = ivWebIcon;
    this.ivWebMore = ivWebMore;
    this.tvWebName = tvWebName;
    this.tvWebUrl = tvWebUrl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment is the separate addView step below.
    View root = inflater.inflate(LayoutRes.item_website, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebsiteBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup control breaks out with id set to the failed id, and the return statement
    // inside is skipped.
    missingId: {
      // iv_check is checked first, so a tree missing it fails here before any site views are
      // looked up.
      id = ViewIds.iv_check;
      AppCompatImageView ivCheck = (AppCompatImageView) N_2.a(id, rootView);
      if (ivCheck == null) {
        break missingId;
      }

      id = ViewIds.iv_web_icon;
      ImageView ivWebIcon = (ImageView) N_2.a(id, rootView);
      if (ivWebIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_web_more;
      ImageView ivWebMore = (ImageView) N_2.a(id, rootView);
      if (ivWebMore == null) {
        break missingId;
      }

      id = ViewIds.tv_web_name;
      TextView tvWebName = (TextView) N_2.a(id, rootView);
      if (tvWebName == null) {
        break missingId;
      }

      id = ViewIds.tv_web_url;
      TextView tvWebUrl = (TextView) N_2.a(id, rootView);
      if (tvWebUrl == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemWebsiteBinding((LinearLayoutCompat) rootView, ivCheck, ivWebIcon, ivWebMore,
          tvWebName, tvWebUrl);
    }
    // The id's resource name is put into the message; an id with no resource entry raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
