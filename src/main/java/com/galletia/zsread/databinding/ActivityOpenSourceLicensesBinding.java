/*
 * Binds activity_open_source_licenses: a LinearLayoutCompat root with one required TextView,
 * tvNotices. bind looks up that single id and either wraps both views or throws an exception
 * naming it.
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

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityOpenSourceLicensesBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvNotices;

  private ActivityOpenSourceLicensesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvNotices) {
    this.rootView = rootView;
    this.tvNotices = tvNotices;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is returned. It is added to parent manually
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_open_source_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. With one lookup, the error path can only report tv_notices.
    int id;
    missingId: {
      id = ViewIds.tv_notices;
      TextView tvNotices = (TextView) N_2.a(id, rootView);
      if (tvNotices == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ActivityOpenSourceLicensesBinding((LinearLayoutCompat) rootView, tvNotices);
    }
    // getResourceName turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
