/*
 * Inflates LayoutRes.item_env_path and holds its LinearLayoutCompat root and a single text view,
 * tvName, in final fields. With only one view to check, bind skips the labeled-block pattern. It
 * makes one N_2.a call for tv_name, then either throws a NullPointerException naming that id or
 * calls the private constructor.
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

public final class ItemEnvPathBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvName;

  private ItemEnvPathBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnvPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnvPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching is left to the addView
    // below.
    View root = inflater.inflate(LayoutRes.item_env_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnvPathBinding bind(@NonNull View rootView) {
    TextView tvName = (TextView) N_2.a(ViewIds.tv_name, rootView);
    if (tvName == null) {
      // The id is given again directly because there is no shared id variable to carry it.
      String missingId = rootView.getResources().getResourceName(ViewIds.tv_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayoutCompat, or this cast fails with a ClassCastException.
    return new ItemEnvPathBinding((LinearLayoutCompat) rootView, tvName);
  }
}
