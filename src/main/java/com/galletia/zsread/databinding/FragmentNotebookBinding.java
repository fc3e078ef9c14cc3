/*
 * Inflates or wraps the fragment_notebook layout and keeps typed references to its root
 * ConstraintLayout and eight child views, every one of them required. Both inflate overloads end
 * in bind. bind resolves each child id in a fixed order, casts the result to its field type, and
 * either builds the binding or throws with the name of the first id that came back null. The
 * fields are final and set only by the private constructor, so a caller gets a binding only after
 * every lookup has succeeded.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

public final class FragmentNotebookBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat clNoteAction;

  @NonNull
  public final ConstraintLayout flEmpty;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvNoteCopy;

  @NonNull
  public final TextView tvNoteSave;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewShadow;

  private FragmentNotebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat clNoteAction, @NonNull ConstraintLayout flEmpty,
      @NonNull RecyclerView rvContent, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvNoteCopy, @NonNull TextView tvNoteSave, @NonNull View viewDivider,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.clNoteAction = clNoteAction;
    this.flEmpty = flEmpty;
    this.rvContent = rvContent;
    this.tvEmptyHint = tvEmptyHint;
    this.tvNoteCopy = tvNoteCopy;
    this.tvNoteSave = tvNoteSave;
    this.viewDivider = viewDivider;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the explicit addView below, so the view is added at most once. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutRes.fragment_notebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotebookBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id that
    // failed, which the error path turns into a resource name.
    int id;
    // Each break skips the constructor call and jumps to the throw after the block, so a partly
    // resolved binding is never returned.
    missingId: {
      // The id is assigned before each lookup; if the two steps were swapped, the error message
      // would name the previously checked view instead of the missing one.
      id = ViewIds.cl_note_action;
      LinearLayoutCompat clNoteAction = (LinearLayoutCompat) N_2.a(id, rootView);
      if (clNoteAction == null) {
        break missingId;
      }

      id = ViewIds.fl_empty;
      ConstraintLayout flEmpty = (ConstraintLayout) N_2.a(id, rootView);
      if (flEmpty == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_hint;
      TextView tvEmptyHint = (TextView) N_2.a(id, rootView);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = ViewIds.tv_note_copy;
      TextView tvNoteCopy = (TextView) N_2.a(id, rootView);
      if (tvNoteCopy == null) {
        break missingId;
      }

      id = ViewIds.tv_note_save;
      TextView tvNoteSave = (TextView) N_2.a(id, rootView);
      if (tvNoteSave == null) {
        break missingId;
      }

      id = ViewIds.view_divider;
      // The divider and shadow are kept as plain View, so no cast is applied to them.
      View viewDivider = N_2.a(id, rootView);
      if (viewDivider == null) {
        break missingId;
      }

      id = ViewIds.view_shadow;
      View viewShadow = N_2.a(id, rootView);
      if (viewShadow == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view whose class is not
      // ConstraintLayout, even after every child was found.
      return new FragmentNotebookBinding((ConstraintLayout) rootView, clNoteAction, flEmpty,
          rvContent, tvEmptyHint, tvNoteCopy, tvNoteSave, viewDivider, viewShadow);
    }
    // For example, if the lookup for view_shadow yields null, id still equals ViewIds.view_shadow
    // and the exception text ends with that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
