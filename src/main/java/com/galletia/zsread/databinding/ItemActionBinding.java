/*
 * Inflates or wraps the item_action layout and holds typed references to its LinearLayoutCompat
 * root and seven children, including a SkinSwitchButton and four TextViews. bind resolves the ids
 * in declaration order, casting each result to its field type. The private constructor is reached
 * only when none of them is null. A missing id ends the lookup at once and raises a
 * NullPointerException whose message is built from that id's resource name.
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
import com.galletia.zsread.widget.SkinSwitchButton;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ItemActionBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivNext;

  /**
   * llCard shares the LinearLayoutCompat type with the root but is a separate child found by its
   * own id, not the root itself.
   */
  @NonNull
  public final LinearLayoutCompat llCard;

  @NonNull
  public final SkinSwitchButton swAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescBelow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  private ItemActionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivNext, @NonNull LinearLayoutCompat llCard,
      @NonNull SkinSwitchButton swAction, @NonNull TextView tvDesc, @NonNull TextView tvDescBelow,
      @NonNull TextView tvName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.llCard = llCard;
    this.swAction = swAction;
    this.tvDesc = tvDesc;
    this.tvDescBelow = tvDescBelow;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root pick up the parent's layout
    // params, while addView stays the only attach step.
    View root = inflater.inflate(LayoutRes.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Holds the id under check so the failure path after the labeled block reports the right view.
    int id;
    missingId: {
      id = ViewIds.iv_next;
      AppCompatImageView ivNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivNext == null) {
        break missingId;
      }

      id = ViewIds.ll_card;
      LinearLayoutCompat llCard = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llCard == null) {
        break missingId;
      }

      id = ViewIds.sw_action;
      // The cast assumes the view under sw_action is a SkinSwitchButton; a view of another class
      // throws ClassCastException rather than taking the null branch.
      SkinSwitchButton swAction = (SkinSwitchButton) N_2.a(id, rootView);
      if (swAction == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = (TextView) N_2.a(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_below;
      TextView tvDescBelow = (TextView) N_2.a(id, rootView);
      if (tvDescBelow == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_version;
      TextView tvVersion = (TextView) N_2.a(id, rootView);
      if (tvVersion == null) {
        break missingId;
      }

      // The fields are final, so this constructor call is the only place the root and the seven
      // children are set.
      return new ItemActionBinding((LinearLayoutCompat) rootView, ivNext, llCard, swAction, tvDesc,
          tvDescBelow, tvName, tvVersion);
    }
    // For example, a layout lacking tv_version passes the first six checks and then throws with
    // that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
