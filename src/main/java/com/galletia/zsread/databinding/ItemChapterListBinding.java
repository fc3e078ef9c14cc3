/*
 * Provides typed access to the views of the item_chapter_list layout, whose root is a
 * LinearLayoutCompat. inflate builds the tree, attaches it only on request, and calls bind. bind
 * resolves ten children by id in a fixed order and throws a NullPointerException naming the first
 * id that yields null. llChapterItem is not looked up, because it is the root view itself, so
 * getRoot and llChapterItem return the same object. The nested RecyclerView is held here but set
 * up elsewhere.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.ViewIds;
import app.res.LayoutRes;

/**
 * The constructor is private, so bind is the only way to get an instance, and it yields one only
 * when every child was resolved.
 */
public final class ItemChapterListBinding implements VBBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView cbChapterCheck;

  public final FrameLayout flChapterArrow;

  public final AppCompatImageView ivChapterDesc;

  public final AppCompatImageView ivChapterDown;

  /**
   * Held as a plain View, so line_list may be any widget type.
   */
  public final View lineList;

  public final LinearLayoutCompat llChapterDesc;

  /**
   * This is the same object as rootView, not a separate child.
   */
  public final LinearLayoutCompat llChapterItem;

  public final LinearLayoutCompat llChapterRoot;

  public final RecyclerView rvChapterChildren;

  public final TextView tvChapterDesc;

  public final TextView tvChapterName;

  public final TextView tvTopIndex;

  private ItemChapterListBinding(LinearLayoutCompat rootView,
      AppCompatImageView cbChapterCheck, FrameLayout flChapterArrow,
      AppCompatImageView ivChapterDesc, AppCompatImageView ivChapterDown,
      View lineList, LinearLayoutCompat llChapterDesc,
      LinearLayoutCompat llChapterItem, LinearLayoutCompat llChapterRoot,
      RecyclerView rvChapterChildren, TextView tvChapterDesc,
      TextView tvChapterName, TextView tvTopIndex) {
    this.rootView = rootView;
    this.cbChapterCheck = cbChapterCheck;
    this.flChapterArrow = flChapterArrow;
    this.ivChapterDesc = ivChapterDesc;
    this.ivChapterDown = ivChapterDown;
    this.lineList = lineList;
    this.llChapterDesc = llChapterDesc;
    this.llChapterItem = llChapterItem;
    this.llChapterRoot = llChapterRoot;
    this.rvChapterChildren = rvChapterChildren;
    this.tvChapterDesc = tvChapterDesc;
    this.tvChapterName = tvChapterName;
    this.tvTopIndex = tvTopIndex;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Creates the view detached with a null parent. The caller must add getRoot to a hierarchy.
   */
  public static ItemChapterListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChapterListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent, when given, only shapes the LayoutParams, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.item_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChapterListBinding bind(View rootView) {
    // Keeps the id of the current step, so the throw after the block can name what was absent.
    int id;
    missingId: {
      id = ViewIds.cb_chapter_check;
      // A view under cb_chapter_check that is not an AppCompatImageView fails this cast with
      // ClassCastException, whatever its name suggests.
      AppCompatImageView cbChapterCheck = (AppCompatImageView) N_2.a(id, rootView);
      if (cbChapterCheck == null) {
        break missingId;
      }

      id = ViewIds.fl_chapter_arrow;
      FrameLayout flChapterArrow = (FrameLayout) N_2.a(id, rootView);
      if (flChapterArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_chapter_desc;
      AppCompatImageView ivChapterDesc = (AppCompatImageView) N_2.a(id, rootView);
      if (ivChapterDesc == null) {
        break missingId;
      }

      id = ViewIds.iv_chapter_down;
      AppCompatImageView ivChapterDown = (AppCompatImageView) N_2.a(id, rootView);
      if (ivChapterDown == null) {
        break missingId;
      }

      id = ViewIds.line_list;
      // No cast, so only a null result can stop the chain at this step.
      View lineList = N_2.a(id, rootView);
      if (lineList == null) {
        break missingId;
      }

      id = ViewIds.ll_chapter_desc;
      LinearLayoutCompat llChapterDesc = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llChapterDesc == null) {
        break missingId;
      }

      // Reuses the root instead of searching by id. id keeps ll_chapter_desc, and this step can
      // never break out.
      LinearLayoutCompat llChapterItem = (LinearLayoutCompat) rootView;

      id = ViewIds.ll_chapter_root;
      LinearLayoutCompat llChapterRoot = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llChapterRoot == null) {
        break missingId;
      }

      id = ViewIds.rv_chapter_children;
      // Only found and stored here. Adapter and layout manager setup is left to callers.
      RecyclerView rvChapterChildren = (RecyclerView) N_2.a(id, rootView);
      if (rvChapterChildren == null) {
        break missingId;
      }

      id = ViewIds.tv_chapter_desc;
      TextView tvChapterDesc = (TextView) N_2.a(id, rootView);
      if (tvChapterDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_chapter_name;
      TextView tvChapterName = (TextView) N_2.a(id, rootView);
      if (tvChapterName == null) {
        break missingId;
      }

      id = ViewIds.tv_top_index;
      TextView tvTopIndex = (TextView) N_2.a(id, rootView);
      if (tvTopIndex == null) {
        break missingId;
      }

      // Reached after all ten lookups succeed. The root is cast again and passed both as rootView
      // and, through llChapterItem, as the same reference.
      return new ItemChapterListBinding((LinearLayoutCompat) rootView, cbChapterCheck, flChapterArrow,
          ivChapterDesc, ivChapterDown, lineList, llChapterDesc, llChapterItem, llChapterRoot,
          rvChapterChildren, tvChapterDesc, tvChapterName, tvTopIndex);
    }
    // For example, if rv_chapter_children is absent, the ids after it are never tried, and the
    // message names rv_chapter_children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
