/*
 * Binds the imports dialog, whose whole layout is a single RecyclerView serving as the root. bind
 * performs no id lookup. It casts the given root and stores that one object both as the root and
 * as rvImportsModes.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

public final class DialogImportsBinding implements RootBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvImportsModes;

  private DialogImportsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvImportsModes) {
    this.rootView = rootView;
    this.rvImportsModes = rvImportsModes;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_imports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportsBinding bind(@NonNull View rootView) {
    // There is no child lookup that could fail first, so a null root is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvImportsModes and rootView are the same object, so changes made through either field act on
    // one view. A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView rvImportsModes = (RecyclerView) rootView;

    return new DialogImportsBinding((RecyclerView) rootView, rvImportsModes);
  }
}
