/*
 * Inflates or wraps the image_preview_alert layout and keeps typed references to its FrameLayout
 * root and three children: a PhotoView, a TextView and a plain View. bind checks photo_view,
 * tv_download and view_click in that order and builds the binding only when all three are
 * non-null. Otherwise it throws a NullPointerException carrying the name of the first missing id.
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

import com.google.android.gms.internal.mlkit_common.N_2;
import com.zhihu.matisse.internal.ui.photo.PhotoView;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class ImagePreviewAlertBinding implements VBBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final View viewClick;

  private ImagePreviewAlertBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
      @NonNull TextView tvDownload, @NonNull View viewClick) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.tvDownload = tvDownload;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps a single attach path whatever the
    // parent is; a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutRes.image_preview_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.photo_view;
      PhotoView photoView = (PhotoView) N_2.a(id, rootView);
      if (photoView == null) {
        break missingId;
      }

      id = ViewIds.tv_download;
      TextView tvDownload = (TextView) N_2.a(id, rootView);
      if (tvDownload == null) {
        break missingId;
      }

      id = ViewIds.view_click;
      // view_click stays an untyped View, so any view class under that id passes this check.
      View viewClick = N_2.a(id, rootView);
      if (viewClick == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ImagePreviewAlertBinding((FrameLayout) rootView, photoView, tvDownload, viewClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
