/*
 * Binds the calendar screen's inflated layout, LayoutRes.activity_calendar, to typed fields, so
 * callers reach each child view without doing their own lookups. A caller either uses inflate,
 * which builds the view tree and then hands it to bind, or calls bind directly on a tree it
 * already has. bind resolves all twenty-six child ids in a fixed order, then casts the root to
 * ConstraintLayout and passes everything to the private constructor. A missing child ends in a
 * NullPointerException naming that id's resource, and no partial binding is ever returned.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.gms.internal.mlkit_common.N_2;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galletia.zsread.widget.MyCollapsingToolbarLayout;

public final class ActivityCalendarBinding implements VBBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
   * the root to that type, so a layout with another root type fails with ClassCastException there,
   * but only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final MyCollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final AppCompatImageView ivReadNext;

  @NonNull
  public final ConstraintLayout llCalenderDate;

  @NonNull
  public final LinearLayoutCompat llCalenderRoot;

  @NonNull
  public final LinearLayoutCompat llLayoutSort;

  @NonNull
  public final LinearLayoutCompat llLayoutYear;

  @NonNull
  public final LinearLayoutCompat llTitleCalender;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvCalendarSort;

  @NonNull
  public final RecyclerView rvCalendarYear;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvWeeksName;

  @NonNull
  public final TextView tvCalendarAvg;

  @NonNull
  public final TextView tvCalendarDay;

  @NonNull
  public final TextView tvCalendarSum;

  @NonNull
  public final TextView tvCalendarYear;

  @NonNull
  public final AppCompatImageView tvNextYear;

  @NonNull
  public final AppCompatImageView tvPreYear;

  @NonNull
  public final TextView tvReadClock;

  @NonNull
  public final TextView tvReadMonth;

  @NonNull
  public final TextView tvReadYears;

  @NonNull
  public final TextView tvTimeToast;

  @NonNull
  public final View viewMask;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor just stores references and does no checks of its own.
   */
  private ActivityCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clContent,
      @NonNull MyCollapsingToolbarLayout collapseToolbar, @NonNull AppCompatImageView ivReadNext,
      @NonNull ConstraintLayout llCalenderDate, @NonNull LinearLayoutCompat llCalenderRoot,
      @NonNull LinearLayoutCompat llLayoutSort, @NonNull LinearLayoutCompat llLayoutYear,
      @NonNull LinearLayoutCompat llTitleCalender, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCalendar, @NonNull RecyclerView rvCalendarSort,
      @NonNull RecyclerView rvCalendarYear, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvWeeksName, @NonNull TextView tvCalendarAvg,
      @NonNull TextView tvCalendarDay, @NonNull TextView tvCalendarSum,
      @NonNull TextView tvCalendarYear, @NonNull AppCompatImageView tvNextYear,
      @NonNull AppCompatImageView tvPreYear, @NonNull TextView tvReadClock,
      @NonNull TextView tvReadMonth, @NonNull TextView tvReadYears, @NonNull TextView tvTimeToast,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clContent = clContent;
    this.collapseToolbar = collapseToolbar;
    this.ivReadNext = ivReadNext;
    this.llCalenderDate = llCalenderDate;
    this.llCalenderRoot = llCalenderRoot;
    this.llLayoutSort = llLayoutSort;
    this.llLayoutYear = llLayoutYear;
    this.llTitleCalender = llTitleCalender;
    this.refreshLayout = refreshLayout;
    this.rvCalendar = rvCalendar;
    this.rvCalendarSort = rvCalendarSort;
    this.rvCalendarYear = rvCalendarYear;
    this.rvContent = rvContent;
    this.rvWeeksName = rvWeeksName;
    this.tvCalendarAvg = tvCalendarAvg;
    this.tvCalendarDay = tvCalendarDay;
    this.tvCalendarSum = tvCalendarSum;
    this.tvCalendarYear = tvCalendarYear;
    this.tvNextYear = tvNextYear;
    this.tvPreYear = tvPreYear;
    this.tvReadClock = tvReadClock;
    this.tvReadMonth = tvReadMonth;
    this.tvReadYears = tvReadYears;
    this.tvTimeToast = tvTimeToast;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the root gets no layout params from
   * any container and stays detached.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls parent.addView
   * itself.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent without attaching the view; attaching then happens explicitly just below,
    // before bind runs.
    @NonNull View root = inflater.inflate(LayoutRes.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in the exception below.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the message code,
    // with id still holding the id that was just tried.
    missingId: {
      // The lookups run in this fixed order, so when several views are missing only the first in
      // the sequence is reported; for example, with both tv_read_clock and view_mask absent, the
      // exception names tv_read_clock.
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) N_2.a(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) N_2.a(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = ViewIds.collapse_toolbar;
      MyCollapsingToolbarLayout collapseToolbar = (MyCollapsingToolbarLayout) N_2.a(id, rootView);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = ViewIds.iv_read_next;
      AppCompatImageView ivReadNext = (AppCompatImageView) N_2.a(id, rootView);
      if (ivReadNext == null) {
        break missingId;
      }

      id = ViewIds.ll_calender_date;
      ConstraintLayout llCalenderDate = (ConstraintLayout) N_2.a(id, rootView);
      if (llCalenderDate == null) {
        break missingId;
      }

      id = ViewIds.ll_calender_root;
      LinearLayoutCompat llCalenderRoot = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llCalenderRoot == null) {
        break missingId;
      }

      id = ViewIds.ll_layout_sort;
      LinearLayoutCompat llLayoutSort = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLayoutSort == null) {
        break missingId;
      }

      id = ViewIds.ll_layout_year;
      LinearLayoutCompat llLayoutYear = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llLayoutYear == null) {
        break missingId;
      }

      id = ViewIds.ll_title_calender;
      LinearLayoutCompat llTitleCalender = (LinearLayoutCompat) N_2.a(id, rootView);
      if (llTitleCalender == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) N_2.a(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_calendar;
      RecyclerView rvCalendar = (RecyclerView) N_2.a(id, rootView);
      if (rvCalendar == null) {
        break missingId;
      }

      id = ViewIds.rv_calendar_sort;
      RecyclerView rvCalendarSort = (RecyclerView) N_2.a(id, rootView);
      if (rvCalendarSort == null) {
        break missingId;
      }

      id = ViewIds.rv_calendar_year;
      RecyclerView rvCalendarYear = (RecyclerView) N_2.a(id, rootView);
      if (rvCalendarYear == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = (RecyclerView) N_2.a(id, rootView);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.rv_weeks_name;
      RecyclerView rvWeeksName = (RecyclerView) N_2.a(id, rootView);
      if (rvWeeksName == null) {
        break missingId;
      }

      id = ViewIds.tv_calendar_avg;
      TextView tvCalendarAvg = (TextView) N_2.a(id, rootView);
      if (tvCalendarAvg == null) {
        break missingId;
      }

      id = ViewIds.tv_calendar_day;
      TextView tvCalendarDay = (TextView) N_2.a(id, rootView);
      if (tvCalendarDay == null) {
        break missingId;
      }

      id = ViewIds.tv_calendar_sum;
      TextView tvCalendarSum = (TextView) N_2.a(id, rootView);
      if (tvCalendarSum == null) {
        break missingId;
      }

      id = ViewIds.tv_calendar_year;
      TextView tvCalendarYear = (TextView) N_2.a(id, rootView);
      if (tvCalendarYear == null) {
        break missingId;
      }

      id = ViewIds.tv_next_year;
      AppCompatImageView tvNextYear = (AppCompatImageView) N_2.a(id, rootView);
      if (tvNextYear == null) {
        break missingId;
      }

      id = ViewIds.tv_pre_year;
      AppCompatImageView tvPreYear = (AppCompatImageView) N_2.a(id, rootView);
      if (tvPreYear == null) {
        break missingId;
      }

      id = ViewIds.tv_read_clock;
      TextView tvReadClock = (TextView) N_2.a(id, rootView);
      if (tvReadClock == null) {
        break missingId;
      }

      id = ViewIds.tv_read_month;
      TextView tvReadMonth = (TextView) N_2.a(id, rootView);
      if (tvReadMonth == null) {
        break missingId;
      }

      id = ViewIds.tv_read_years;
      TextView tvReadYears = (TextView) N_2.a(id, rootView);
      if (tvReadYears == null) {
        break missingId;
      }

      id = ViewIds.tv_time_toast;
      TextView tvTimeToast = (TextView) N_2.a(id, rootView);
      if (tvTimeToast == null) {
        break missingId;
      }

      id = ViewIds.view_mask;
      // viewMask is kept as a plain View, so its lookup result needs no cast.
      View viewMask = N_2.a(id, rootView);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups were non-null. The root cast comes last, so a
      // missing child is reported before any mismatch in the root type.
      return new ActivityCalendarBinding((ConstraintLayout) rootView, appBarLayout, clContent,
          collapseToolbar, ivReadNext, llCalenderDate, llCalenderRoot, llLayoutSort, llLayoutYear,
          llTitleCalender, refreshLayout, rvCalendar, rvCalendarSort, rvCalendarYear, rvContent,
          rvWeeksName, tvCalendarAvg, tvCalendarDay, tvCalendarSum, tvCalendarYear, tvNextYear,
          tvPreYear, tvReadClock, tvReadMonth, tvReadYears, tvTimeToast, viewMask);
    }
    // Turns the numeric id into its resource name, so the exception text identifies the layout
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
