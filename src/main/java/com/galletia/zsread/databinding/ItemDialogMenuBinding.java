/*
 * Inflates LayoutRes.item_dialog_menu and holds its LinearLayoutCompat root, the tvItem text view
 * and the viewLine view in final fields. The public inflate overloads and bind form one path that
 * ends in the private constructor. bind builds no instance if N_2.a gives null for tv_item or
 * view_line, and throws a NullPointerException naming that id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class ItemDialogMenuBinding implements VBBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final View viewLine;

  private ItemDialogMenuBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvItem,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvItem = tvItem;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attachToParent must be false here to avoid calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_item;
      TextView tvItem = (TextView) N_2.a(id, rootView);
      if (tvItem == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      // Stored as a plain View, so this result is not cast.
      View viewLine = N_2.a(id, rootView);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemDialogMenuBinding((LinearLayoutCompat) rootView, tvItem, viewLine);
    }
    // id holds the last id assigned before the break, e.g. view_line when tv_item passed and
    // view_line did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
