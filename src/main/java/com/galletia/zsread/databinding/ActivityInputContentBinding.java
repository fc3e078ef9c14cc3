/*
 * Wraps the input-content layout in a holder that exposes the btn_submit TextView, the et_content
 * edit field and the tv_count TextView as final fields. Instances come from inflate, which builds
 * LayoutRes.activity_input_content and calls bind, or from bind called directly on a root that is
 * already inflated. bind checks btn_submit, et_content and tv_count in that order and throws,
 * naming the first one absent.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityInputContentBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final TextView tvCount;

  private ActivityInputContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnSubmit, @NonNull AppCompatEditText etContent, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent LayoutParams, so the caller decides where to add
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach set to false and the view is added by hand. The value returned
    // is therefore always the layout root, and bind receives that root instead of the parent.
    View root = inflater.inflate(LayoutRes.activity_input_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btn_submit;
      TextView btnSubmit = (TextView) N_2.a(id, rootView);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.et_content;
      AppCompatEditText etContent = (AppCompatEditText) N_2.a(id, rootView);
      if (etContent == null) {
        break missingId;
      }

      id = ViewIds.tv_count;
      TextView tvCount = (TextView) N_2.a(id, rootView);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null. The root is cast to
      // LinearLayoutCompat, which matches the return type of getRoot.
      return new ActivityInputContentBinding((LinearLayoutCompat) rootView, btnSubmit, etContent,
          tvCount);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, and that
    // exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
