/*
 * Builds a typed holder for the book-search layout, whose only required child is a RecyclerView
 * under rv_content. inflate makes the root, optionally attaches it to a parent, and calls bind,
 * which either returns the holder or throws naming the missing id.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookSearchBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView rvContent;

  private ActivityBookSearchBinding(LinearLayoutCompat rootView, RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityBookSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBookSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; adding it to parent is done
    // separately and needs parent non-null when requested.
    View root = inflater.inflate(LayoutRes.activity_book_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBookSearchBinding bind(View rootView) {
    // With a single required view there is no labeled block: a null result throws right away with
    // the resource name of rv_content.
    int id = ViewIds.rv_content;
    RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
    if (rvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top element to be a LinearLayoutCompat.
    return new ActivityBookSearchBinding((LinearLayoutCompat) rootView, rvContent);
  }
}
