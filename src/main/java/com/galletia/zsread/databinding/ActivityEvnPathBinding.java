/*
 * Wraps the three views of the activity_evn_path layout. The inflate overloads inflate the layout
 * and give its top view to bind. bind requires btn_save, et_content and rv_content in that order
 * and builds the binding only when all three are non-null. A null result stops the lookup with a
 * NullPointerException naming that id, and getRoot returns the top view cast to
 * LinearLayoutCompat.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityEvnPathBinding implements VBBinding {

  private final LinearLayoutCompat rootView;

  /**
   * Bound as a TextView, so the layout may use a TextView or any subclass under btn_save.
   */
  public final TextView btnSave;

  public final EditText etContent;

  public final RecyclerView rvContent;

  public static ActivityEvnPathBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEvnPathBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's top view for bind; parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_evn_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ActivityEvnPathBinding(LinearLayoutCompat rootView, TextView btnSave,
      EditText etContent, RecyclerView rvContent) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.rvContent = rvContent;
  }

  public static ActivityEvnPathBinding bind(View rootView) {
    // Keeps the id under lookup, so the throw below can name the view that was null.
    int id;
    missingId: {
      id = ViewIds.btn_save;
      TextView btnSave = (TextView) N_2.a(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = ViewIds.et_content;
      EditText etContent = (EditText) N_2.a(id, rootView);
      if (etContent == null) {
        break missingId;
      }

      // ActivityDevSettingBinding uses the same ViewIds.rv_content, but each bind passes its own
      // rootView.
      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayoutCompat.
      return new ActivityEvnPathBinding((LinearLayoutCompat) rootView, btnSave, etContent,
          rvContent);
    }
    // Example: if et_content yields null, btn_save has passed and id holds et_content, so its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
