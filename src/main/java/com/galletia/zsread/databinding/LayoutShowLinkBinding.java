/*
 * Wraps the layout_show_link view tree so callers get a typed, non-null field for each of its
 * seven required children plus the FrameLayout root. Both inflate overloads end in bind, which
 * fetches the children in a fixed order. It calls the private constructor only once every child is
 * present. The first absent child ends the call with a NullPointerException naming its resource.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LayoutShowLinkBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvLinkContent;

  @NonNull
  public final AppCompatImageView ivLinkDetails;

  @NonNull
  public final LinearLayoutCompat llLinkContent;

  @NonNull
  public final LinearLayoutCompat llLinkDetails;

  @NonNull
  public final NestedScrollView svLinkContent;

  @NonNull
  public final TextView tvLinkContent;

  @NonNull
  public final TextView tvLinkDetails;

  /**
   * Private, so instances come only from bind, which has already rejected null views; nothing is
   * checked here.
   */
  private LayoutShowLinkBinding(@NonNull FrameLayout rootView, @NonNull CardView cvLinkContent,
      @NonNull AppCompatImageView ivLinkDetails, @NonNull LinearLayoutCompat llLinkContent,
      @NonNull LinearLayoutCompat llLinkDetails, @NonNull NestedScrollView svLinkContent,
      @NonNull TextView tvLinkContent, @NonNull TextView tvLinkDetails) {
    this.rootView = rootView;
    this.cvLinkContent = cvLinkContent;
    this.ivLinkDetails = ivLinkDetails;
    this.llLinkContent = llLinkContent;
    this.llLinkDetails = llLinkDetails;
    this.svLinkContent = svLinkContent;
    this.tvLinkContent = tvLinkContent;
    this.tvLinkDetails = tvLinkDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params and inflate
    // returns the layout's own root for bind. Attaching, when asked, is done afterwards with
    // addView, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(LayoutRes.layout_show_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block with id still set to the view just tried,
    // so the code after the block can name it.
    missingId: {
      id = ViewIds.cv_link_content;
      // A null result passes the cast, but a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      CardView cvLinkContent = (CardView) N_2.a(id, rootView);
      if (cvLinkContent == null) {
        break missingId;
      }

      id = ViewIds.iv_link_details;
      AppCompatImageView ivLinkDetails = (AppCompatImageView) N_2.a(id, rootView);
      if (ivLinkDetails == null) {
        break missingId;
      }

      id = ViewIds.ll_link_content;
      LinearLayoutCompat llLinkContent = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLinkContent == null) {
        break missingId;
      }

      id = ViewIds.ll_link_details;
      LinearLayoutCompat llLinkDetails = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLinkDetails == null) {
        break missingId;
      }

      id = ViewIds.sv_link_content;
      NestedScrollView svLinkContent = (NestedScrollView) N_2.a(id, rootView);
      if (svLinkContent == null) {
        break missingId;
      }

      id = ViewIds.tv_link_content;
      TextView tvLinkContent = (TextView) N_2.a(id, rootView);
      if (tvLinkContent == null) {
        break missingId;
      }

      id = ViewIds.tv_link_details;
      TextView tvLinkDetails = (TextView) N_2.a(id, rootView);
      if (tvLinkDetails == null) {
        break missingId;
      }

      return new LayoutShowLinkBinding((FrameLayout) rootView, cvLinkContent, ivLinkDetails,
          llLinkContent, llLinkDetails, svLinkContent, tvLinkContent, tvLinkDetails);
    }
    // Example: if cv_link_content is found but iv_link_details is not, id equals
    // ViewIds.iv_link_details here and the message ends with that id's resource name.
    // getResourceName throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
