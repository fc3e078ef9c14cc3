/*
 * Binds the item_website_favorite layout: a ConstraintLayout root with an icon image, a more
 * image, a name text view and a url text view. It reuses the iv_web_icon, iv_web_more, tv_web_name
 * and tv_web_url ids from item_website but has no check image. As in the other bindings, inflate
 * creates the tree and bind checks and stores the children, throwing on the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemWebsiteFavoriteBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWebIcon;

  @NonNull
  public final ImageView ivWebMore;

  @NonNull
  public final TextView tvWebName;

  @NonNull
  public final TextView tvWebUrl;

  private ItemWebsiteFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWebIcon, @NonNull ImageView ivWebMore, @NonNull TextView tvWebName,
      @NonNull TextView tvWebUrl) {
    this.rootView = rootView;
    this.ivWebIcon = ivWebIcon;
    this.ivWebMore = ivWebMore;
    this.tvWebName = tvWebName;
    this.tvWebUrl = tvWebUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebsiteFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebsiteFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view joins it through addView below and only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes.item_website_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebsiteFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // The label scopes an early exit: every null result breaks here, leaving id set to the view
    // that was not found.
    missingId: {
      // Lookups follow field order: icon, more, name, url.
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

      // Unlike ItemWebsiteBinding, the root here must be a ConstraintLayout; a LinearLayoutCompat
      // root makes this cast throw.
      return new ItemWebsiteFavoriteBinding((ConstraintLayout) rootView, ivWebIcon, ivWebMore,
          tvWebName, tvWebUrl);
    }
    // The message names the missing view by its resource name, which getResourceName looks up from
    // the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
