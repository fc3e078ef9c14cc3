/*
 * Binds the popup_menu layout, a CardView root holding one required RecyclerView, so callers reach
 * both through typed fields. inflate creates the tree and defers to bind. bind returns a binding
 * when rv_menu is present and otherwise throws a NullPointerException naming that id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class PopupMenuBinding implements VBBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvMenu;

  private PopupMenuBinding(@NonNull CardView rootView, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; addView attaches afterwards when asked and
    // throws for a null parent.
    View root = inflater.inflate(LayoutRes.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    int id = ViewIds.rv_menu;
    RecyclerView rvMenu = (RecyclerView) N_2.a(id, rootView);

    // With one required child no labeled block is needed; the throw happens directly, and the
    // CardView cast below runs only after rv_menu is found.
    if (rvMenu == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PopupMenuBinding((CardView) rootView, rvMenu);
  }
}
