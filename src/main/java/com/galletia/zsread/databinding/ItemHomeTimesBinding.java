/*
 * Gives typed access to the item_home_times layout, a ConstraintLayout root holding an
 * AppCompatImageView, a ReadWeekView and a TextView. Both inflate overloads delegate to bind,
 * which requires the three children in turn and returns a binding only when all are present. A
 * missing child ends binding with an exception naming its id resource.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.time.ReadWeekView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ItemHomeTimesBinding implements VBBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconDone;

  @NonNull
  public final ReadWeekView readTime;

  @NonNull
  public final TextView textWeek;

  private ItemHomeTimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconDone, @NonNull ReadWeekView readTime,
      @NonNull TextView textWeek) {
    this.rootView = rootView;
    this.iconDone = iconDone;
    this.readTime = readTime;
    this.textWeek = textWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used for layout params, so that this root and
    // not the parent is returned. If attachToParent is true, addView attaches it and parent must
    // not be null.
    View root = inflater.inflate(LayoutRes.item_home_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTimesBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ViewIds.icon_done;
      AppCompatImageView iconDone = (AppCompatImageView) N_2.a(id, rootView);
      if (iconDone == null) {
        break missingId;
      }

      id = ViewIds.read_time;
      // The cast to ReadWeekView throws ClassCastException if the view under read_time is of
      // another class. A missing view, by contrast, is reported through the block exit.
      ReadWeekView readTime = (ReadWeekView) N_2.a(id, rootView);
      if (readTime == null) {
        break missingId;
      }

      id = ViewIds.text_week;
      TextView textWeek = (TextView) N_2.a(id, rootView);
      if (textWeek == null) {
        break missingId;
      }

      return new ItemHomeTimesBinding((ConstraintLayout) rootView, iconDone, readTime, textWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
