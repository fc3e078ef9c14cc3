/*
 * Inflates LayoutRes.item_search_content and binds its LinearLayoutCompat root to a nested
 * LinearLayoutCompat and two TextViews. Both inflate overloads lead into bind, which also accepts
 * an existing view. The object is built only when all three children are non-null; otherwise the
 * first missing ID is reported in an exception.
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

public final  class ItemSearchContentBinding implements VBBinding {
  private  final @NonNull LinearLayoutCompat rootView;

  public final @NonNull LinearLayoutCompat llBody;

  public final @NonNull TextView tvDesc;

  public final @NonNull TextView tvName;

  public static @NonNull ItemSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemSearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params without attaching, which keeps the returned view the
    // layout root for bind.
    View root = inflater.inflate(LayoutRes.item_search_content, parent, false);
    // Needs a non-null parent when true, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public @NonNull LinearLayoutCompat getRoot() {
    return rootView;
  }

  private ItemSearchContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llBody, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llBody = llBody;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  /**
   * Order of checks is ll_body, tv_desc, tv_name. The first null result breaks out, so only that
   * ID ends up in the message even if later ones are missing too.
   */
  public static @NonNull ItemSearchContentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.ll_body;
      LinearLayoutCompat llBody = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBody == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = (TextView) N_2.a(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = (TextView) N_2.a(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // The root cast comes after every child check; a non-LinearLayoutCompat root throws
      // ClassCastException.
      return new ItemSearchContentBinding((LinearLayoutCompat) rootView, llBody, tvDesc, tvName);
    }
    // id still holds the failed ID, which getResourceName expands to "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
