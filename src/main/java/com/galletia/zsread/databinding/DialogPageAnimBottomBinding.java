/*
 * Gives the page animation bottom sheet typed access to its collapse icon, option list and title,
 * under a LinearLayoutCompat root. inflate produces the root and passes it to bind. bind looks up
 * the three children in order and either builds the instance or throws with the resource name of
 * the first id whose lookup returned null.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogPageAnimBottomBinding implements RootBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivReadDown;

  /**
   * The RecyclerView found under rv_font. bind casts that id's view to RecyclerView, so the layout
   * element there must be one.
   */
  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final TextView tvBottomTitle;

  private DialogPageAnimBottomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivReadDown, @NonNull RecyclerView rvFont,
      @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.ivReadDown = ivReadDown;
    this.rvFont = rvFont;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageAnimBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageAnimBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here. Attaching, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.dialog_page_anim_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageAnimBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_read_down is looked up first. If it and tv_bottom_title are both missing, only
      // iv_read_down is named in the exception.
      id = ViewIds.iv_read_down;
      AppCompatImageView ivReadDown = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadDown == null) {
        break missingId;
      }

      id = ViewIds.rv_font;
      RecyclerView rvFont = (RecyclerView) N_2.a(id, rootView);
      if (rvFont == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_title;
      TextView tvBottomTitle = (TextView) N_2.a(id, rootView);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that is not a LinearLayoutCompat
      // throws ClassCastException at this cast.
      return new DialogPageAnimBottomBinding((LinearLayoutCompat) rootView, ivReadDown, rvFont,
          tvBottomTitle);
    }
    // Only reachable by a break, so id still holds the lookup that returned null, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
