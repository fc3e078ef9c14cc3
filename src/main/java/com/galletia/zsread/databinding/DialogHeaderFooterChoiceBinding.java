/*
 * Gives the choice dialog typed access to its close icon, the container for its choice rows, and
 * its title text, under a LinearLayoutCompat root. inflate creates the layout and delegates to
 * bind. bind resolves the three children by id in order, and the first null result aborts with an
 * exception naming that id. The constructor runs only when every lookup succeeds.
 */
package com.galletia.zsread.databinding;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class DialogHeaderFooterChoiceBinding implements RootBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llChoices;

  @NonNull
  public final TextView tvChoiceTitle;

  private DialogHeaderFooterChoiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayoutCompat llChoices,
      @NonNull TextView tvChoiceTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llChoices = llChoices;
    this.tvChoiceTitle = tvChoiceTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderFooterChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root carries no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderFooterChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(LayoutRes.dialog_header_footer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderFooterChoiceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies exactly the view that was not found.
    int id;
    missingId: {
      id = ViewIds.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) N_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // ll_choices is the second lookup. If iv_close is missing as well, iv_close is the id that
      // is reported instead.
      id = ViewIds.ll_choices;
      LinearLayoutCompat llChoices = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llChoices == null) {
        break missingId;
      }

      id = ViewIds.tv_choice_title;
      TextView tvChoiceTitle = (TextView) N_2.a(id, rootView);
      if (tvChoiceTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed. Any other root type throws
      // ClassCastException.
      return new DialogHeaderFooterChoiceBinding((LinearLayoutCompat) rootView, ivClose, llChoices,
          tvChoiceTitle);
    }
    // Converts the failing id into its resource name, so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
