/*
 * Gives the menu dialog typed access to its item list, cancel text and divider view, under a
 * LinearLayoutCompat root. The inflate overloads produce the root and delegate to bind. bind
 * resolves the three children in order and throws with the first missing id's resource name if any
 * lookup returns null.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogMenuBinding implements RootBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvCancel;

  /**
   * Kept as a plain View, so bind applies no cast to it and any view type under view_line is
   * accepted.
   */
  @NonNull
  public final View viewLine;

  private DialogMenuBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rvMenu,
      @NonNull TextView tvCancel, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
    this.tvCancel = tvCancel;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters, and addView below does the attaching.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_menu is checked first. If it and view_line are both absent, only rv_menu appears in the
      // exception.
      id = ViewIds.rv_menu;
      RecyclerView rvMenu = (RecyclerView) N_2.a(id, rootView);
      if (rvMenu == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) N_2.a(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // Needs no cast because the field type is View.
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // Requires a LinearLayoutCompat root. Any other root fails the cast with ClassCastException
      // after all lookups have succeeded.
      return new DialogMenuBinding((LinearLayoutCompat) rootView, rvMenu, tvCancel, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
