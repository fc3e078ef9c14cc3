/*
 * Builds a typed holder for the book-group screen's views: a fragment container, an action bar of
 * LinearLayoutCompat rows and a select-all label. inflate makes the layout root, attaches it to
 * the parent when asked, and hands it to bind. bind gets nine required views in a fixed order and
 * either returns a fully populated holder or throws NullPointerException naming the first id that
 * came back null. The holder never changes after construction, so its fields can be read from
 * anywhere the view tree is alive.
 */
package com.galletia.zsread.databinding;

import binding.VBBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.internal.mlkit_common.N_2;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class ActivityBookGroupBinding implements VBBinding {
  /**
   * Root of the layout as returned by inflate or passed to bind, cast to LinearLayoutCompat there.
   */
  private final LinearLayoutCompat rootView;

  /**
   * Typed as FragmentContainerView, so the layout must declare a view of that class or a subclass
   * under fl_content, or the cast in bind fails.
   */
  public final FragmentContainerView flContent;

  /**
   * 操作组件
   */
  public final LinearLayoutCompat llAction;

  public final LinearLayoutCompat llBatchDownload;

  public final LinearLayoutCompat llBatchSave;

  public final LinearLayoutCompat llDeleteBooks;

  public final LinearLayoutCompat llGroupDel;

  public final LinearLayoutCompat llRegroup;

  /**
   * 选择
   */
  public final LinearLayoutCompat llSelectAll;

  public final TextView tvSelectAll;

  /**
   * The argument order here must match both the call in bind and the field assignments. Most
   * parameters share the type LinearLayoutCompat, so swapping two would still compile but would
   * bind the wrong rows.
   */
  private ActivityBookGroupBinding(LinearLayoutCompat rootView,
      FragmentContainerView flContent, LinearLayoutCompat llAction,
      LinearLayoutCompat llBatchDownload, LinearLayoutCompat llBatchSave,
      LinearLayoutCompat llDeleteBooks, LinearLayoutCompat llGroupDel,
      LinearLayoutCompat llRegroup, LinearLayoutCompat llSelectAll, TextView tvSelectAll) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llAction = llAction;
    this.llBatchDownload = llBatchDownload;
    this.llBatchSave = llBatchSave;
    this.llDeleteBooks = llDeleteBooks;
    this.llGroupDel = llGroupDel;
    this.llRegroup = llRegroup;
    this.llSelectAll = llSelectAll;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityBookGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBookGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the result, while a non-null
    // parent still gives it matching layout params.
    View root = inflater.inflate(LayoutRes.activity_book_group, parent, false);
    // Adding the view here, after inflation, needs parent to be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBookGroupBinding bind(View rootView) {
    int id;
    // The checks run from fl_content to tv_select_all. A null at any step jumps to the throw below
    // with id set to that step's view, skipping every later lookup and the constructor.
    missingId: {
      id = ViewIds.fl_content;
      FragmentContainerView flContent = (FragmentContainerView) N_2.a(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.ll_action;
      LinearLayoutCompat llAction = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llAction == null) {
        break missingId;
      }

      id = ViewIds.ll_batch_download;
      LinearLayoutCompat llBatchDownload = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBatchDownload == null) {
        break missingId;
      }

      id = ViewIds.ll_batch_save;
      LinearLayoutCompat llBatchSave = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llBatchSave == null) {
        break missingId;
      }

      id = ViewIds.ll_delete_books;
      LinearLayoutCompat llDeleteBooks = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llDeleteBooks == null) {
        break missingId;
      }

      id = ViewIds.ll_group_del;
      LinearLayoutCompat llGroupDel = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llGroupDel == null) {
        break missingId;
      }

      id = ViewIds.ll_regroup;
      LinearLayoutCompat llRegroup = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llRegroup == null) {
        break missingId;
      }

      id = ViewIds.ll_select_all;
      LinearLayoutCompat llSelectAll = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llSelectAll == null) {
        break missingId;
      }

      id = ViewIds.tv_select_all;
      TextView tvSelectAll = (TextView) N_2.a(id, rootView);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Every one of the nine views is non-null here. The cast requires the layout root to be a
      // LinearLayoutCompat.
      return new ActivityBookGroupBinding((LinearLayoutCompat) rootView, flContent, llAction,
          llBatchDownload, llBatchSave, llDeleteBooks, llGroupDel, llRegroup, llSelectAll,
          tvSelectAll);
    }
    // getResourceName turns the failing integer id into a readable package:type/entry name for the
    // exception message. For example, a layout lacking ll_regroup fails after seven successful
    // lookups and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
