/*
 * Binds the notebook_bottom_dialog layout, rooted in a CoordinatorLayout, to one final field for
 * each of its twenty-three required children. These include a BookCoverView, several
 * ConstraintLayout and LinearLayoutCompat containers, TextViews, plain Views and a ViewPager. Both
 * inflate overloads create the tree and pass its root to bind, and bind can also be called on a
 * tree that already exists. bind checks the children in the order the fields are declared and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing one.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.galletia.zsread.widget.book.BookCoverView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class NotebookBottomDialogBinding implements VBBinding {
  /**
   * The root the layout was bound from, kept private and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as BookCoverView, so bind casts the result for iv_catalog_cover to that class; a view of
   * another class there throws ClassCastException.
   */
  @NonNull
  public final BookCoverView ivCatalogCover;

  @NonNull
  public final ConstraintLayout layoutActionBar;

  @NonNull
  public final LinearLayoutCompat layoutBookActions;

  @NonNull
  public final ConstraintLayout layoutBookCard;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutNoteStats;

  @NonNull
  public final LinearLayoutCompat layoutNotebookTabs;

  @NonNull
  public final TextView tvActionLeft;

  @NonNull
  public final TextView tvActionNum;

  @NonNull
  public final TextView tvActionRight;

  @NonNull
  public final TextView tvBookReadTime;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvExportNotebook;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTabAll;

  @NonNull
  public final TextView tvTabIdea;

  @NonNull
  public final TextView tvTabLabel;

  /**
   * Declared as a TextView, and bind casts to TextView, so the view under tv_tab_underline must be
   * a TextView or a subclass.
   */
  @NonNull
  public final TextView tvTabUnderline;

  /**
   * viewBookActionDot, viewDownLine and viewNoteStatDot are plain View fields; bind stores
   * whatever view it gets for their ids without a cast.
   */
  @NonNull
  public final View viewBookActionDot;

  @NonNull
  public final View viewDownLine;

  @NonNull
  public final View viewNoteStatDot;

  /**
   * The last view bind checks; if it is the only one missing, twenty-two lookups succeed before
   * the exception.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Argument order matches the field order and the order of checks in bind. Because many
   * parameters share a type, two swapped TextView arguments here would still compile but bind the
   * wrong views.
   */
  private NotebookBottomDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BookCoverView ivCatalogCover, @NonNull ConstraintLayout layoutActionBar,
      @NonNull LinearLayoutCompat layoutBookActions, @NonNull ConstraintLayout layoutBookCard,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull LinearLayoutCompat layoutNoteStats,
      @NonNull LinearLayoutCompat layoutNotebookTabs, @NonNull TextView tvActionLeft,
      @NonNull TextView tvActionNum, @NonNull TextView tvActionRight,
      @NonNull TextView tvBookReadTime, @NonNull TextView tvCatalogName,
      @NonNull TextView tvExportNotebook, @NonNull TextView tvNoteCount, @NonNull TextView tvSearch,
      @NonNull TextView tvTabAll, @NonNull TextView tvTabIdea, @NonNull TextView tvTabLabel,
      @NonNull TextView tvTabUnderline, @NonNull View viewBookActionDot, @NonNull View viewDownLine,
      @NonNull View viewNoteStatDot, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivCatalogCover = ivCatalogCover;
    this.layoutActionBar = layoutActionBar;
    this.layoutBookActions = layoutBookActions;
    this.layoutBookCard = layoutBookCard;
    this.layoutBottom = layoutBottom;
    this.layoutNoteStats = layoutNoteStats;
    this.layoutNotebookTabs = layoutNotebookTabs;
    this.tvActionLeft = tvActionLeft;
    this.tvActionNum = tvActionNum;
    this.tvActionRight = tvActionRight;
    this.tvBookReadTime = tvBookReadTime;
    this.tvCatalogName = tvCatalogName;
    this.tvExportNotebook = tvExportNotebook;
    this.tvNoteCount = tvNoteCount;
    this.tvSearch = tvSearch;
    this.tvTabAll = tvTabAll;
    this.tvTabIdea = tvTabIdea;
    this.tvTabLabel = tvTabLabel;
    this.tvTabUnderline = tvTabUnderline;
    this.viewBookActionDot = viewBookActionDot;
    this.viewDownLine = viewDownLine;
    this.viewNoteStatDot = viewNoteStatDot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received, narrowed from View.
    return rootView;
  }

  @NonNull
  public static NotebookBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotebookBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that inflate returns the layout's own CoordinatorLayout, not
    // the parent. Attaching, when requested, follows through addView, which throws if parent is
    // null.
    View root = inflater.inflate(LayoutRes.notebook_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotebookBottomDialogBinding bind(@NonNull View rootView) {
    // Written before every lookup, so at a break it holds the id whose view was not found.
    int id;
    // Any failed check jumps past the return straight to the error code that follows this labeled
    // block.
    missingId: {
      id = ViewIds.iv_catalog_cover;
      // A null result survives the cast; only a view of a different class under the id makes the
      // cast itself fail.
      BookCoverView ivCatalogCover = (BookCoverView) N_2.a(id, rootView);
      if (ivCatalogCover == null) {
        break missingId;
      }

      id = ViewIds.layout_action_bar;
      ConstraintLayout layoutActionBar = (ConstraintLayout) N_2.a(id, rootView);
      if (layoutActionBar == null) {
        break missingId;
      }

      id = ViewIds.layout_book_actions;
      LinearLayoutCompat layoutBookActions = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutBookActions == null) {
        break missingId;
      }

      id = ViewIds.layout_book_card;
      ConstraintLayout layoutBookCard = (ConstraintLayout) N_2.a(id, rootView);
      if (layoutBookCard == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      LinearLayoutCompat layoutBottom = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.layout_note_stats;
      LinearLayoutCompat layoutNoteStats = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutNoteStats == null) {
        break missingId;
      }

      id = ViewIds.layout_notebook_tabs;
      LinearLayoutCompat layoutNotebookTabs = (LinearLayoutCompat) N_2.a(id, rootView);
      if (layoutNotebookTabs == null) {
        break missingId;
      }

      id = ViewIds.tv_action_left;
      TextView tvActionLeft = (TextView) N_2.a(id, rootView);
      if (tvActionLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_action_num;
      TextView tvActionNum = (TextView) N_2.a(id, rootView);
      if (tvActionNum == null) {
        break missingId;
      }

      id = ViewIds.tv_action_right;
      TextView tvActionRight = (TextView) N_2.a(id, rootView);
      if (tvActionRight == null) {
        break missingId;
      }

      id = ViewIds.tv_book_read_time;
      TextView tvBookReadTime = (TextView) N_2.a(id, rootView);
      if (tvBookReadTime == null) {
        break missingId;
      }

      id = ViewIds.tv_catalog_name;
      TextView tvCatalogName = (TextView) N_2.a(id, rootView);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = ViewIds.tv_export_notebook;
      TextView tvExportNotebook = (TextView) N_2.a(id, rootView);
      if (tvExportNotebook == null) {
        break missingId;
      }

      id = ViewIds.tv_note_count;
      TextView tvNoteCount = (TextView) N_2.a(id, rootView);
      if (tvNoteCount == null) {
        break missingId;
      }

      id = ViewIds.tv_search;
      TextView tvSearch = (TextView) N_2.a(id, rootView);
      if (tvSearch == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_all;
      TextView tvTabAll = (TextView) N_2.a(id, rootView);
      if (tvTabAll == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_idea;
      TextView tvTabIdea = (TextView) N_2.a(id, rootView);
      if (tvTabIdea == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_label;
      TextView tvTabLabel = (TextView) N_2.a(id, rootView);
      if (tvTabLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_underline;
      TextView tvTabUnderline = (TextView) N_2.a(id, rootView);
      if (tvTabUnderline == null) {
        break missingId;
      }

      id = ViewIds.view_book_action_dot;
      View viewBookActionDot = N_2.a(id, rootView);
      if (viewBookActionDot == null) {
        break missingId;
      }

      id = ViewIds.view_down_line;
      View viewDownLine = N_2.a(id, rootView);
      if (viewDownLine == null) {
        break missingId;
      }

      id = ViewIds.view_note_stat_dot;
      View viewNoteStatDot = N_2.a(id, rootView);
      if (viewNoteStatDot == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = (ViewPager) N_2.a(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // Reached with every local non-null; the root cast throws ClassCastException if bind
      // receives a view that is not a CoordinatorLayout.
      return new NotebookBottomDialogBinding((CoordinatorLayout) rootView, ivCatalogCover,
          layoutActionBar, layoutBookActions, layoutBookCard, layoutBottom, layoutNoteStats,
          layoutNotebookTabs, tvActionLeft, tvActionNum, tvActionRight, tvBookReadTime,
          tvCatalogName, tvExportNotebook, tvNoteCount, tvSearch, tvTabAll, tvTabIdea, tvTabLabel,
          tvTabUnderline, viewBookActionDot, viewDownLine, viewNoteStatDot, viewPager);
    }
    // Example: when layout_book_card is the first null lookup, the four earlier views are
    // discarded, id equals ViewIds.layout_book_card, and the message is the fixed prefix followed
    // by that id's resource name. getResourceName throws Resources.NotFoundException if the id has
    // no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
