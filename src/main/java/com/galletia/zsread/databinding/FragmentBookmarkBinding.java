/*
 * Binds the fragment_bookmark layout to a holder exposing its ConstraintLayout root, a
 * RecyclerView and a TextView. inflate creates the tree and passes its root to bind. bind checks
 * rvContent, then tvEmpty, and throws with the resource name of the first one that is missing.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;

public final class FragmentBookmarkBinding implements VBBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvContent;

  public final TextView tvEmpty;

  private FragmentBookmarkBinding(ConstraintLayout rootView,
      RecyclerView rvContent, TextView tvEmpty) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBookmarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBookmarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching is done
    // separately by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBookmarkBinding bind(View rootView) {
    int id;
    // After a break, id holds whichever of the two IDs failed, and control skips to the error
    // path.
    missingId: {
      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_empty;
      TextView tvEmpty = (TextView) N_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentBookmarkBinding((ConstraintLayout) rootView, rvContent, tvEmpty);
    }
    // Produces a message ending in the missing view's entry name, for example tv_empty, rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
