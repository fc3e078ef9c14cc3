/*
 * Wraps the two views of the activity_ebook_mode layout. The inflate overloads inflate the layout
 * and pass its top view to bind. bind requires tv_message and then web_view to be non-null before
 * building the object. If either is missing, a NullPointerException names it, and getRoot returns
 * the top view cast to ConstraintLayout.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.VisibleWebView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityEbookModeBinding implements VBBinding {

  private final ConstraintLayout rootView;

  public final TextView tvMessage;

  public final VisibleWebView webView;

  public static ActivityEbookModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEbookModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout's own top view, not parent; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.activity_ebook_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityEbookModeBinding(ConstraintLayout rootView,
      TextView tvMessage, VisibleWebView webView) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.webView = webView;
  }

  public static ActivityEbookModeBinding bind(View rootView) {
    // After a break this is the id that returned null.
    int id;
    missingId: {
      // Looked up first, so if both views are absent the message names tv_message.
      id = ViewIds.tv_message;
      TextView tvMessage = (TextView) N_2.a(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      // The cast fails with ClassCastException if the view under web_view is not a VisibleWebView.
      VisibleWebView webView = (VisibleWebView) N_2.a(id, rootView);
      if (webView == null) {
        break missingId;
      }

      // The top view must be a ConstraintLayout, or this cast throws.
      return new ActivityEbookModeBinding((ConstraintLayout) rootView, tvMessage, webView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
