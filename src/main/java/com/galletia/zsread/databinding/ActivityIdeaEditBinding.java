/*
 * Binds the idea-edit layout, a LinearLayoutCompat root holding an editable body field and a
 * description text, to a holder with typed final references. inflate builds the tree from
 * LayoutRes.activity_idea_edit and passes it to bind, which checks the two ids in order and throws
 * for the first one absent.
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

public final class ActivityIdeaEditBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText etEditBody;

  @NonNull
  public final TextView tvEditDesc;

  private ActivityIdeaEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText etEditBody, @NonNull TextView tvEditDesc) {
    this.rootView = rootView;
    this.etEditBody = etEditBody;
    this.tvEditDesc = tvEditDesc;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdeaEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdeaEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching, if requested, happens next through
    // addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_idea_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdeaEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If et_edit_body is missing, tv_edit_desc is never checked and the message names
    // et_edit_body.
    missingId: {
      id = ViewIds.et_edit_body;
      AppCompatEditText etEditBody = (AppCompatEditText) N_2.a(id, rootView);
      if (etEditBody == null) {
        break missingId;
      }

      id = ViewIds.tv_edit_desc;
      TextView tvEditDesc = (TextView) N_2.a(id, rootView);
      if (tvEditDesc == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityIdeaEditBinding((LinearLayoutCompat) rootView, etEditBody, tvEditDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
