/*
 * Wraps the item_cloud_desc layout, a LinearLayoutCompat root holding one required TextView.
 * inflate creates the tree, attaches it only on request, and calls bind. bind either returns the
 * binding or throws a NullPointerException naming tv_cloud_hint.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ItemCloudDescBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final TextView tvCloudHint;

  private ItemCloudDescBinding(LinearLayoutCompat rootView,
      TextView tvCloudHint) {
    this.rootView = rootView;
    this.tvCloudHint = tvCloudHint;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached. The caller places getRoot itself.
   */
  public static ItemCloudDescBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCloudDescBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes.item_cloud_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCloudDescBinding bind(View rootView) {
    // Holds the single id checked, which the error path uses to build its message.
    int id;
    missingId: {
      id = ViewIds.tv_cloud_hint;
      TextView tvCloudHint = (TextView) N_2.a(id, rootView);
      if (tvCloudHint == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemCloudDescBinding((LinearLayoutCompat) rootView, tvCloudHint);
    }
    // This is the only failure point, so the message always names tv_cloud_hint's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
