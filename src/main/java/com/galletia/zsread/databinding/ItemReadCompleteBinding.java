/*
 * Inflates LayoutRes.item_read_complete and binds its LinearLayoutCompat root to three TextViews.
 * Both inflate overloads go through bind, which checks each text view in field order and builds
 * the object only when all three are non-null. A missing one causes an exception naming its
 * resource.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final  class ItemReadCompleteBinding implements VBBinding {
  private  final @NonNull LinearLayoutCompat rootView;

  public final @NonNull TextView tvReadDesc;

  public final @NonNull TextView tvReadName;

  public final @NonNull TextView tvReadTime;

  public static @NonNull ItemReadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemReadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done explicitly below so bind gets the
    // layout's own root.
    View root = inflater.inflate(LayoutRes.item_read_complete, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ItemReadCompleteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvReadDesc, @NonNull TextView tvReadName, @NonNull TextView tvReadTime) {
    this.rootView = rootView;
    this.tvReadDesc = tvReadDesc;
    this.tvReadName = tvReadName;
    this.tvReadTime = tvReadTime;
  }

  /**
   * id tracks the current check, so after a break it equals the first missing ID. If tv_read_desc
   * is absent, nothing after it is examined and tv_read_desc is the one reported.
   */
  public static @NonNull ItemReadCompleteBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.tv_read_desc;
      TextView tvReadDesc = (TextView) N_2.a(id, rootView);
      if (tvReadDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_read_name;
      TextView tvReadName = (TextView) N_2.a(id, rootView);
      if (tvReadName == null) {
        break missingId;
      }

      id = ViewIds.tv_read_time;
      TextView tvReadTime = (TextView) N_2.a(id, rootView);
      if (tvReadTime == null) {
        break missingId;
      }

      // Runs only after all three checks pass. A root of any type other than LinearLayoutCompat
      // throws ClassCastException.
      return new ItemReadCompleteBinding((LinearLayoutCompat) rootView, tvReadDesc, tvReadName,
          tvReadTime);
    }
    // getResourceName converts the int into "package:id/name" text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
