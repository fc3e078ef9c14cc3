/*
 * Wraps the views of the item_sync_test layout: a ConstraintLayout root and one required text
 * view. Callers either inflate the layout, which hands the new root to bind, or pass an already
 * inflated root to bind directly. bind throws a NullPointerException naming the required id when
 * its lookup gives null.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemSyncTestBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  private ItemSyncTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSyncTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSyncTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The add happens below, only when asked. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(LayoutRes.item_sync_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSyncTestBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit: a null lookup breaks out with id still holding
    // the id that failed, and the success path returns from inside the block.
    missingId: {
      id = ViewIds.name;
      AppCompatTextView name = (AppCompatTextView) N_2.a(id, rootView);
      if (name == null) {
        break missingId;
      }

      return new ItemSyncTestBinding((ConstraintLayout) rootView, name);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if no resource carries that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
