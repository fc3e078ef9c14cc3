/*
 * Wraps the item_keyword_expand layout, whose root is the only view it exposes. bind casts the
 * given root to AppCompatImageView and stores it both as the root and as ivExpand, so the two
 * fields refer to the same object. Both inflate overloads inflate without attaching and then call
 * bind.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutRes;

public final class ItemKeywordExpandBinding implements VBBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivExpand;

  private ItemKeywordExpandBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivExpand) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeywordExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeywordExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_keyword_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeywordExpandBinding bind(@NonNull View rootView) {
    // No ID lookup happens in this binding, so a null root is rejected by name here instead of
    // through a missing-ID message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; a root of any other class fails this cast with ClassCastException.
    AppCompatImageView ivExpand = (AppCompatImageView) rootView;

    return new ItemKeywordExpandBinding((AppCompatImageView) rootView, ivExpand);
  }
}
