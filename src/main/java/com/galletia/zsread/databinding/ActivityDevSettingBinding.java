/*
 * Wraps the two views of the activity_dev_setting layout. The inflate overloads inflate the layout
 * and pass its top view to bind, which requires fast_scrollbar and then rv_content to be non-null
 * before building the object. A missing view is reported by resource name in a
 * NullPointerException, and getRoot returns the top view cast to LinearLayoutCompat.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.hieupt.android.standalonescrollbar.StandaloneScrollBar;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityDevSettingBinding implements VBBinding {

  private final LinearLayoutCompat rootView;

  public final StandaloneScrollBar fastScrollbar;

  public final RecyclerView rvContent;

  public static ActivityDevSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDevSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's top view rather than parent; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutRes.activity_dev_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ActivityDevSettingBinding(LinearLayoutCompat rootView,
      StandaloneScrollBar fastScrollbar, RecyclerView rvContent) {
    this.rootView = rootView;
    this.fastScrollbar = fastScrollbar;
    this.rvContent = rvContent;
  }

  public static ActivityDevSettingBinding bind(View rootView) {
    // After a break this holds the id whose lookup returned null.
    int id;
    missingId: {
      // Checked before rv_content, so if both are missing the error names fast_scrollbar.
      id = ViewIds.fast_scrollbar;
      StandaloneScrollBar fastScrollbar = (StandaloneScrollBar) N_2.a(id, rootView);
      if (fastScrollbar == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a LinearLayoutCompat.
      return new ActivityDevSettingBinding((LinearLayoutCompat) rootView, fastScrollbar, rvContent);
    }
    // getResourceName turns the failed id into its resource name for the message, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
