/*
 * Inflates LayoutRes.activity_account_safe and wraps its LinearLayoutCompat root together with one
 * required RecyclerView. Both inflate overloads end in bind, which throws instead of returning a
 * binding when that child is missing.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ActivityAccountSafeBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView rvContent;

  public static ActivityAccountSafeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAccountSafeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_account_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ActivityAccountSafeBinding(LinearLayoutCompat rootView,
      RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  public static ActivityAccountSafeBinding bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat root; any other class throws
      // ClassCastException.
      return new ActivityAccountSafeBinding((LinearLayoutCompat) rootView, rvContent);
    }
    // id can only hold ViewIds.rv_content here, since it is the single lookup, so the message
    // always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
